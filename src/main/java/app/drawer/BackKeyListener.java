/*
 * Closes the host activity of the purchase screen when the back key is released while a dialog has
 * focus, and plays a slide animation as it leaves. onKey returns false, so the event is reported
 * as not consumed and the dialog's own key handling still runs.
 */
package app.drawer;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;
import dalderel.com.riazi_question8.R;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final PurchaseRegistrar owner;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        PurchaseRegistrar purchaseRegistrar = this.owner;
        Intrinsics.checkNotNullParameter(purchaseRegistrar, "this$0");
        if (i == KeyEvent.KEYCODE_BACK) {
            // Acting only on ACTION_UP means one back press finishes the activity once, not once
            // for the down event and again for the up event.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                purchaseRegistrar.activity.finish();
                purchaseRegistrar.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
        return false;
    }

    public BackKeyListener(PurchaseRegistrar purchaseRegistrar) {
        this.owner = purchaseRegistrar;
    }
}

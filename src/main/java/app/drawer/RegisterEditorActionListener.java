/*
 * A keyboard action listener for the registration dialog. It submits the form from the keyboard by
 * calling PurchaseRegistrar.submitRegistration with the same dialog views the button listener
 * uses.
 */
package app.drawer;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    public final PurchaseRegistrar owner;
    public final EditText mobileInput;
    public final TextView errorText;
    public final Dialog dialog;
    public final CoordinatorLayout layout;
    public final EditText refCodeInput;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        PurchaseRegistrar purchaseRegistrar = this.owner;
        EditText editText = mobileInput;
        TextView textView2 = errorText;
        Dialog dialog = this.dialog;
        EditText editText2 = refCodeInput;
        Intrinsics.checkNotNullParameter(purchaseRegistrar, "this$0");
        Intrinsics.checkNotNullParameter(editText, "$mobile");
        Intrinsics.checkNotNullParameter(textView2, "$dialogErrorText");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(editText2, "$refCode");
        // keyEvent is null for IME actions, so the null check lets either a hardware Enter key or
        // the IME Done action trigger submission. Other actions, such as Next, do nothing.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || i == EditorInfo.IME_ACTION_DONE) {
            CoordinatorLayout coordinatorLayout = layout;
            Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "coordinatorLayout");
            purchaseRegistrar.submitRegistration(editText, textView2, dialog, coordinatorLayout, editText2);
        }
        // Returning false reports the action as not handled, so the TextView still applies its own
        // default handling.
        return false;
    }

    /**
     * Takes the same set of references as RegisterClickListener, so both entry points submit the
     * same fields.
     */
    public RegisterEditorActionListener(PurchaseRegistrar owner, EditText mobileInput, TextView errorText,
            Dialog dialog, CoordinatorLayout layout, EditText refCodeInput) {
        this.owner = owner;
        this.mobileInput = mobileInput;
        this.errorText = errorText;
        this.dialog = dialog;
        this.layout = layout;
        this.refCodeInput = refCodeInput;
    }
}

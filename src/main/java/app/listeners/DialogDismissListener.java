/*
 * Dismisses the dialog it was built with when clicked. Type 3 also starts BuyActivity from the
 * dialog's context after the dismiss, and every other type only dismisses.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import dalderel.com.riazi_question.activities.BuyActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
            case 1: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
            case 3: {
                // The buy dialog's OK button also opens the buy screen.
                Dialog dialog = this.dialog;
                dialog.dismiss();
                // Reads the context from the dialog after dismiss(), which still returns the
                // context the dialog was created with.
                dialog.getContext().startActivity(new Intent(dialog.getContext(), BuyActivity.class));
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
        }
    }

    public DialogDismissListener(Dialog dialog, int i) {
        this.type = i;
        this.dialog = dialog;
    }
}

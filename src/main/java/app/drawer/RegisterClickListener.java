/*
 * A button click listener for the registration dialog. It holds the dialog's views and passes them
 * to PurchaseRegistrar.submitRegistration, which validates and sends the form. It keeps no other
 * state, so each tap reads the current text of the fields.
 */
package app.drawer;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterClickListener implements View.OnClickListener {
    public final PurchaseRegistrar owner;
    public final EditText mobileInput;
    public final TextView errorText;
    public final Dialog dialog;
    public final CoordinatorLayout layout;
    public final EditText refCodeInput;

    @Override
    public final void onClick(View view) {
        PurchaseRegistrar purchaseRegistrar = this.owner;
        EditText editText = mobileInput;
        TextView textView = errorText;
        Dialog dialog = this.dialog;
        CoordinatorLayout coordinatorLayout = layout;
        EditText editText2 = refCodeInput;
        Intrinsics.checkNotNullParameter(purchaseRegistrar, "this$0");
        Intrinsics.checkNotNullParameter(editText, "$mobile");
        Intrinsics.checkNotNullParameter(textView, "$dialogErrorText");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(editText2, "$refCode");
        // The layout is checked with the expression-value form while the others use the parameter
        // form. In both cases a null reference throws before submitRegistration runs.
        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "coordinatorLayout");
        purchaseRegistrar.submitRegistration(editText, textView, dialog, coordinatorLayout, editText2);
    }

    /**
     * All references must come from the same dialog, because submitRegistration reads, updates and
     * dismisses them together.
     */
    public RegisterClickListener(PurchaseRegistrar owner, EditText mobileInput, TextView errorText, Dialog dialog,
            CoordinatorLayout layout, EditText refCodeInput) {
        this.owner = owner;
        this.mobileInput = mobileInput;
        this.errorText = errorText;
        this.dialog = dialog;
        this.layout = layout;
        this.refCodeInput = refCodeInput;
    }
}

/*
 * Shows the full version's regular and discounted price labels from AppPreferences and, on the buy
 * button, opens the payment URL that SidebarController builds from the stored device id. When the
 * buy preferences lack the "is_register" flag, onCreate opens the registration dialog straight
 * away. The dialog's OK button, the mobile field's editor action and the dialog's key listener all
 * hand off to one PurchaseRegistrar. That registrar shares this activity's preferences and
 * controller, so userModel and commonMethods must be set before showRegisterDialog runs.
 */
package dalderel.com.riazi_question.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.base.HostActivity;
import app.drawer.BackKeyListener;
import app.drawer.PurchaseRegistrar;
import app.drawer.RegisterClickListener;
import app.drawer.RegisterEditorActionListener;
import app.drawer.SidebarController;
import app.store.AppPreferences;

import dalderel.com.riazi_question8.R;

/** The full version's prices and the web payment; an unregistered user registers first. */
public final class BuyActivity extends HostActivity {
    public SidebarController commonMethods;
    public AppPreferences userModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        commonMethods = new SidebarController(this);
        commonMethods.setupDrawer(false, true);
        userModel = new AppPreferences(this);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.buy_button);
        ((TextView) findViewById(R.id.txt_price)).setText(userModel.getPriceLabel());
        ((TextView) findViewById(R.id.txt_off_price)).setText(userModel.getOffPriceLabel());

        // A missing flag reads as false, so the first visit always gets the dialog. It is opened
        // only after userModel exists, because the registrar inside it is given userModel.
        if (!userModel.buyPrefs.getBoolean("is_register", false)) {
            showRegisterDialog();
        }
    }

    /**
     * Public, with a single View parameter, so it can serve as a click handler. The URL carries
     * the device id from userModel, which onCreate sets.
     */
    public final void onClickBuy(View view) {
        commonMethods.openUrl(commonMethods.buildDownloadUrl(userModel.getUid()));
    }

    /** Asks for the mobile number and referral code; back on it closes this screen. */
    public final void showRegisterDialog() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not dismiss the dialog, so it closes only through its OK button, the
        // keyboard action or the keys its listener handles.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout._register);
        EditText mobile = dialog.findViewById(R.id.mobile);
        EditText refCode = dialog.findViewById(R.id.ref_code);
        TextView errorText = dialog.findViewById(R.id.dialogErrorText);
        CoordinatorLayout coordinatorLayout = dialog.findViewById(R.id.coordinatorLayout);

        // A single registrar is shared by all three listeners, so tapping OK and pressing the
        // keyboard action register through the same object.
        PurchaseRegistrar registrar = new PurchaseRegistrar(this, userModel, commonMethods);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(
                new RegisterClickListener(registrar, mobile, errorText, dialog, coordinatorLayout, refCode));
        mobile.setOnEditorActionListener(
                new RegisterEditorActionListener(registrar, mobile, errorText, dialog, coordinatorLayout, refCode));
        dialog.setOnKeyListener(new BackKeyListener(registrar));
        dialog.show();
    }
}

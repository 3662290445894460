/*
 * Tests BuyActivity with a device id and two price labels stored before each test, with commit so
 * they are on disk before the screen reads them. The screen shows the stored labels, and its buy
 * button opens a payment link carrying the device id. Users not yet registered get a dialog that
 * checks the mobile number before sending it with a referral code to TestServer. Pressing back on
 * that dialog closes the whole screen.
 */
package dalderel.com.riazi_question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.store.AppPreferences;
import dalderel.com.riazi_question.activities.BuyActivity;
import dalderel.com.riazi_question8.R;

/** The buy screen, its payment link and the registration dialog of unregistered users. */
@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {
    private AppPreferences prefs;

    @Before
    public void setUp() {
        TestServer.start();
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.userPrefs.edit().putString("uid", "buyer-device").commit();
        prefs.buyPrefs.edit().putString("price_label", "50 هزار").putString("off_price_label", "35 هزار").commit();
    }

    /**
     * setup() takes the activity through create, start and resume, so the registration dialog, if
     * any, is already shown.
     */
    private BuyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class);
        return Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
    }

    @Test
    public void pricesAndPaymentLink() {
        // A stored registration flag keeps the dialog from being shown.
        prefs.buyPrefs.edit().putBoolean("is_register", true).commit();
        BuyActivity activity = open();
        assertNull("a registered user is not asked again", ShadowDialog.getLatestDialog());
        assertEquals("50 هزار", ((TextView) activity.findViewById(R.id.txt_price)).getText().toString());
        assertEquals("35 هزار", ((TextView) activity.findViewById(R.id.txt_off_price)).getText().toString());

        activity.findViewById(R.id.btn_buy).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The link's device_id equals the uid stored in setUp.
        assertEquals("buyer-device", pay.getData().getQueryParameter("device_id"));
    }

    @Test
    public void registrationChecksTheNumberThenSendsIt() {
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText mobile = dialog.findViewById(R.id.mobile);
        TextView error = dialog.findViewById(R.id.dialogErrorText);
        View ok = dialog.findViewById(R.id.dialogButtonOK);
        assertEquals(View.GONE, error.getVisibility());

        // The keyboard's done action runs the same check as OK: an empty field gives the error
        // asking for a number.
        mobile.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("لطفا شماره موبایل خود را وارد کنید!", error.getText().toString());
        // Ten digits are one short of the 11 required, which gives the length error.
        mobile.setText("0912345678");
        ok.performClick();
        assertEquals("شماره موبایل میبایست مجموعا 11 رقم باشد! مثلا : 09120000000", error.getText().toString());
        // Eleven digits not starting with 0 pass the length check but fail the format check, and
        // the dialog stays open.
        mobile.setText("19123456789");
        ok.performClick();
        assertEquals("شماره موبایل وارد شده صحیح نیست مثلا : 09120000000", error.getText().toString());
        assertTrue(dialog.isShowing());

        // A valid number and a referral code close the dialog, hide the error and show a success
        // toast.
        mobile.setText("09123456789");
        ((EditText) dialog.findViewById(R.id.ref_code)).setText("1001");
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("ثبت نام شما با موفقیت انجام شد.", ShadowToast.getTextOfLatestToast());
        // The flag is stored only after the server answers on another thread, so the test polls
        // for it.
        TestServer.waitFor(() -> prefs.buyPrefs.getBoolean("is_register", false));
        // The server keeps each number under the device id that sent it.
        assertEquals("09123456789", TestServer.server.registrations.get("buyer-device"));
    }

    @Test
    public void backOnRegistrationClosesTheScreen() {
        BuyActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back is handled only as a down followed by an up event, so both are dispatched.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}

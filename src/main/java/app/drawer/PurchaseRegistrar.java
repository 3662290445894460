/*
 * Sends registration and order requests to the server for the current user and validates the
 * mobile-number form. requestPurchase POSTs a JSON body to the decoded order address.
 * submitRegistration validates the number, sends a GET to the decoded signup address with device
 * details in the query, and closes the dialog; PriceResponseListener saves the reply. Both methods
 * take the user id from AppPreferences and the device name and store from SidebarController, and
 * pass the request to its sendRequest.
 */
package app.drawer;

import android.app.Dialog;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.listeners.PracticesCallback;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.store.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.HostActivity;

public final class PurchaseRegistrar {

    /**
     * These fields are public because the listener classes read them directly to reach the
     * activity, the preferences and the drawer controller.
     */
    public HostActivity activity;
    public AppPreferences userModel;
    public SidebarController network;

    public PurchaseRegistrar(HostActivity activity, AppPreferences userModel, SidebarController network) {
        this.activity = activity;
        this.userModel = userModel;
        this.network = network;
    }

    /**
     * price is sent as given. InventoryCheckListener passes 0 after it finds an owned purchase.
     */
    public final void requestPurchase(int price) {
        try {
            // The order address is stored Base64-encoded and decoded on every call. A fixed path
            // segment is then appended.
            String createO = new String(Base64.decode(network.orderCreateUrl, Base64.DEFAULT), Charsets.UTF_8);
            String fullCreateUrl = Intrinsics.stringPlus(createO, "/48");

            String id = String.valueOf(userModel.getUid());

            SidebarController sideDrawerNetwork = network;

            Intrinsics.checkNotNullParameter(id, "id");

            String deviceNameRaw = sideDrawerNetwork.getDeviceName();

            // The name is URL-encoded even though it goes into a JSON body. For example, "A B" is
            // sent as "A+B".
            String deviceNameEncoded = URLEncoder.encode(deviceNameRaw, "utf-8");

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("price", price);
            jsonBody.put("device_id", id);
            jsonBody.put("app_version", 1); // فقط عدد
            jsonBody.put("android", Build.VERSION.SDK_INT);
            jsonBody.put("device_name", deviceNameEncoded);
            jsonBody.put("store", sideDrawerNetwork.getStore());

            // A success reply is handled by PracticesCallback.responseListener. An error goes to a
            // PriceResponseListener, which shows a toast.
            PracticesCallback successListener = PracticesCallback.responseListener;
            PriceResponseListener errorListener = new PriceResponseListener(this, 1);

            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    fullCreateUrl,
                    jsonBody,
                    successListener,
                    errorListener);

            network.sendRequest(jsonRequest);
        } catch (UnsupportedEncodingException | JSONException e) {
            // Checked exceptions are rethrown unchanged without being declared, so callers meet
            // them as unchecked.
            throw sneakyThrow(e);
        }
    }


    /**
     * Checks run in order: empty, then length, then pattern. For example, "0912" gets the length
     * message, and "19120000000" has 11 characters but fails the pattern and gets the third
     * message.
     */
    public final void submitRegistration(EditText mobile, TextView dialogErrorText, Dialog dialog, CoordinatorLayout coordinatorLayout, EditText refCode) {
        try {
            // The input is trimmed first, so " 09120000000 " still passes all checks.
            String mobileInput = StringsKt.trim(String.valueOf(mobile.getText())).toString();
            String refCodeInput = StringsKt.trim(String.valueOf(refCode.getText())).toString();
            String message;
            if (mobileInput.length() == 0) {
                message = "لطفا شماره موبایل خود را وارد کنید!";
            } else if (mobileInput.length() != 11) {
                message = "شماره موبایل میبایست مجموعا 11 رقم باشد! مثلا : 09120000000";
            } else {
                // Pattern.matches must match the whole string, so "09" followed by exactly nine
                // digits is the only accepted form.
                if (java.util.regex.Pattern.matches("09\\d{9}", mobileInput)) {
                    dialogErrorText.setVisibility(View.GONE);

                    String deviceName = URLEncoder.encode(network.getDeviceName(), "utf-8");
                    String signUp = new String(Base64.decode(network.signupUrl, Base64.DEFAULT), Charsets.UTF_8);
                    // The query is built by concatenation. Only the device name and the referral
                    // code are URL-encoded; for example, a referral code "a b" is sent as "a+b",
                    // and an empty one as "ref_code=".
                    String fullUrl = signUp + "/48/" + mobileInput
                            + "?device_id=" + String.valueOf(userModel.getUid()) + "&v=1&device_name=" + deviceName
                            + "&store=" + network.getStore()
                            + "&android=" + Build.VERSION.SDK_INT
                            + "&app_version=1&ref_code=" + URLEncoder.encode(refCodeInput, "utf-8");

                    JsonObjectRequest jsonRequest = new JsonObjectRequest(
                            Request.Method.GET,
                            fullUrl,
                            null,
                            new PriceResponseListener(this, 0),
                            LogResponseListener.INSTANCE
                    );

                    // The dialog is dismissed and the success toast is shown as soon as the
                    // request is queued, before any reply arrives. A failed request is only logged
                    // by LogResponseListener.
                    network.sendRequest(jsonRequest);

                    dialog.dismiss();
                    Toast.makeText(this.activity, "ثبت نام شما با موفقیت انجام شد.", Toast.LENGTH_SHORT).show();
                    return;
                }
                message = "شماره موبایل وارد شده صحیح نیست مثلا : 09120000000";
            }

            // On a validation error the dialog stays open. The message is shown both in the
            // dialog's error text and in a snackbar on the coordinator layout.
            dialogErrorText.setText(message);
            dialogErrorText.setVisibility(View.VISIBLE);
            Snackbar.make(coordinatorLayout, dialogErrorText.getText(), Snackbar.LENGTH_SHORT).show();
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

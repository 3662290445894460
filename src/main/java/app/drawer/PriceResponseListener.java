/*
 * A callback object for PurchaseRegistrar's server calls and its success dialog. As a Volley
 * success listener it reads the JSON reply and copies each field that is present into the
 * AppPreferences buy preferences. As an error listener it shows a toast with the error text. As a
 * dialog click listener it dismisses the dialog and opens the type activity through
 * SidebarController.
 */
package app.drawer;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.internal.Intrinsics;

import app.store.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class PriceResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener, SweetAlertDialog.OnSweetClickListener {
    public final PurchaseRegistrar owner;

    public PriceResponseListener(PurchaseRegistrar purchaseRegistrar, int i) {
        this.owner = purchaseRegistrar;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        // The toast text is the error's toString followed by a fixed word, and it is shown on the
        // owner's activity.
        Toast.makeText(this.owner.activity, volleyError + " خطا ", Toast.LENGTH_SHORT).show();
    }

    @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        PurchaseRegistrar purchaseRegistrar = this.owner;
        Intrinsics.checkNotNullParameter(purchaseRegistrar, "this$0");
        // The dialog is dismissed with its animation before the next screen opens, so it does not
        // stay on top of it.
        sweetAlertDialog.dismissWithAnimation();
        purchaseRegistrar.network.openTypeActivity();
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(JSONObject response) {
        try {
            PurchaseRegistrar purchaseRegistrar = this.owner;
            Intrinsics.checkNotNullParameter(purchaseRegistrar, "this$0");
            Intrinsics.checkNotNullParameter(response, "response");
            Log.i("SplashActivity", Intrinsics.stringPlus("save onResponse: ", response));
            // getInt throws JSONException when a key is missing or not numeric. The updates run in
            // order, so any keys saved earlier in this method stay saved and the remaining ones
            // are skipped.
            if (response.getInt("status") == 1) {
                SharedPreferences.Editor editor = purchaseRegistrar.userModel.buyPrefs.edit();
                editor.putBoolean("is_register", true);
                editor.apply();
            }
            // An empty label leaves the value already stored unchanged. Only a non-empty label
            // overwrites it.
            if (!(response.getString("price_label") == null || response.getString("price_label").length() == 0)) {
                AppPreferences appPreferences = purchaseRegistrar.userModel;
                String string = response.getString("price_label");
                Intrinsics.checkNotNullExpressionValue(string, "response.getString(\"price_label\")");
                appPreferences.buyPrefs.edit().putString("price_label", string).apply();
            }
            // A value of -1 means "no value". For example, main_price -1 keeps the stored price,
            // while 3000 replaces it.
            if (response.getInt("main_price") != -1) {
                purchaseRegistrar.userModel.setMainPrice(response.getInt("main_price"));
            }
            if (!(response.getString("off_price_label") == null || response.getString("off_price_label").length() == 0)) {
                AppPreferences appPreferences = purchaseRegistrar.userModel;
                String string2 = response.getString("off_price_label");
                Intrinsics.checkNotNullExpressionValue(string2, "response.getString(\"off_price_label\")");
                appPreferences.buyPrefs.edit().putString("off_price_label", string2).apply();
            }
            if (!(response.getString("ref_count") == null || response.getString("ref_count").length() == 0)) {
                AppPreferences appPreferences = purchaseRegistrar.userModel;
                String string3 = response.getString("ref_count");
                Intrinsics.checkNotNullExpressionValue(string3, "response.getString(\"ref_count\")");
                appPreferences.buyPrefs.edit().putString("ref_count", string3).apply();
            }
            // Follows the same -1 rule as main_price.
            if (response.getInt("ref_price") != -1) {
                purchaseRegistrar.userModel.setRefPrice(response.getInt("ref_price"));
            }
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked, so it escapes the Volley callback uncaught.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}

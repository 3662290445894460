/*
 * Provides stateless callbacks through two static instances. onClick dismisses a SweetAlert dialog
 * with its animation, and onResponse reads the reply's status, printing a stack trace if the key
 * is missing or is not an int.
 */
package app.listeners;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class PracticesCallback implements SweetAlertDialog.OnSweetClickListener, Response.Listener {
    /**
     * The constructor argument isn't stored, so both instances behave the same and either one can
     * serve both interfaces.
     */
    public static final PracticesCallback dismissListener = new PracticesCallback(0);
    public static final PracticesCallback responseListener = new PracticesCallback(1);

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        try {
            response.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PracticesCallback(int i) {
    }
}

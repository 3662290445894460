/*
 * A shared, stateless Volley error listener that only writes the error message to the info log
 * under the "SplashActivity" tag. The registration request in PurchaseRegistrar uses it.
 */
package app.drawer;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.internal.Intrinsics;

public final class LogResponseListener implements Response.ErrorListener {
    public static final LogResponseListener INSTANCE = new LogResponseListener();

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.i("SplashActivity", Intrinsics.stringPlus("save onResponse: ", volleyError.getMessage()));
    }
}

/*
 * Handles Volley errors through two shared instances: type 0 logs the error message under the
 * SplashActivity tag, and any other type ignores the error.
 */
package app.listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SplashErrorLogger implements Response.ErrorListener {
    public static final SplashErrorLogger logListener = new SplashErrorLogger(0);
    public final int type;
    /**
     * Static fields initialise in source order when the class loads, so this instance is created
     * right after logListener.
     */
    public static final SplashErrorLogger silentListener = new SplashErrorLogger(1);

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (type) {
            case 0:
                Log.i("SplashActivity", "init onError: " + volleyError.getMessage());
                return;
            default:
                return;
        }
    }

    public SplashErrorLogger(int i) {
        this.type = i;
    }
}

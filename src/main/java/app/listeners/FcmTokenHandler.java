package app.listeners;

import android.content.SharedPreferences;
import android.util.Log;

import app.drawer.SidebarController;
import app.store.AppPreferences;

import com.google.android.material.navigation.NavigationView;

import dalderel.com.riazi_question.activities.MainActivity;

public final class FcmTokenHandler implements g4.e_2, NavigationView.a_2 {
    public final Object owner;

    @Override
    public void d(Object obj) {
        MainActivity activity = (MainActivity) owner;
        u5.a_2 instanceIdResult = (u5.a_2) obj;
        int i = MainActivity.DEFAULT_FLAG;
        String token = instanceIdResult.a();
        AppPreferences userModel = activity.userModel;
        SharedPreferences.Editor editor = userModel.buyPrefs.edit();
        editor.putString("fcm_token", token);
        editor.apply();
        Log.i("newToken", token);
    }

    public FcmTokenHandler(SidebarController owner) {
        this.owner = owner;
    }

    public FcmTokenHandler(MainActivity owner) {
        this.owner = owner;
    }
}

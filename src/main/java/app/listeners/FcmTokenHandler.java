/*
 * Serves two unrelated callbacks, chosen by the owner given to the constructor. Built with a
 * MainActivity, it saves a newly fetched FCM token under fcm_token in the buy preferences and logs
 * it. Built with a SidebarController, it closes the navigation drawer on any menu selection. Each
 * callback casts owner to its own type, so an instance works only for the callback that matches
 * its constructor.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.drawer.SidebarController;
import app.store.AppPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.InstanceIdResult;

import dalderel.com.riazi_question.activities.MainActivity;
import dalderel.com.riazi_question8.R;

public final class FcmTokenHandler implements OnSuccessListener<InstanceIdResult>, NavigationView.OnNavigationItemSelectedListener {
    public final Object owner;

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        MainActivity activity = (MainActivity) owner;
        String token = instanceIdResult.getToken();
        AppPreferences userModel = activity.userModel;
        SharedPreferences.Editor editor = userModel.buyPrefs.edit();
        editor.putString("fcm_token", token);
        editor.apply();
        Log.i("newToken", token);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = ((SidebarController) owner).activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView that the selection was handled and the item should
        // show as selected.
        return true;
    }

    public FcmTokenHandler(SidebarController owner) {
        this.owner = owner;
    }

    public FcmTokenHandler(MainActivity owner) {
        this.owner = owner;
    }
}

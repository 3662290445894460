/*
 * Home screen. On creation it registers two notification channels on Android O and later, sets up
 * the side drawer, and hides the purchase and support entries when the stored status is 1. It then
 * shows a pending update prompt once, loads a banner when online and starts background tasks. Back
 * presses close the drawer or ask to confirm exit. The click handlers open other screens or hand
 * off to SidebarController, which onCreate must create first.
 */
package dalderel.com.riazi_question.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import androidx.core.content.ContextCompat;

import app.listeners.ActionHandler;
import app.listeners.BackgroundTask;
import app.listeners.DialogClickListener;
import app.drawer.NoOpClickListener;

import app.drawer.SidebarController;

import app.store.AppPreferences;

import app.base.HostActivity;

import app.notifications.NotificationManagerProvider;

import androidx.core.content.res.ResourcesCompat;

import dalderel.com.riazi_question8.R;

public final class MainActivity extends HostActivity {
    /**
     * Created in onCreate, and every click handler below calls it, so none of them may run before
     * onCreate.
     */
    public SidebarController commonMethods;
    /**
     * Preferences wrapper. Its readStatus() value, 0 or 1, decides which free-version features and
     * background tasks apply.
     */
    public AppPreferences userModel;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first. The exit dialog appears only once the drawer
        // is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            String title = "خروج";
            final TextView tv = new TextView(this);
            tv.setText(title);
            tv.setTextSize(19);
            tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            tv.setPadding(0, 0, 15, 0);
            // The same font is used for the custom title and, once the dialog is shown, for its
            // message text.
            final Typeface boldSans = ResourcesCompat.getFont(getApplicationContext(), R.font.sans);
            tv.setTypeface(boldSans);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.exit_message);
            builder.setCustomTitle(tv);
            // The integer given to DialogClickListener tells the buttons apart: 0 for the exit
            // button, 1 for the neutral button.
            builder.setPositiveButton("خروج", new DialogClickListener(this, 0));
            builder.setNegativeButton("انصراف", NoOpClickListener.INSTANCE);
            builder.setNeutralButton("معرفی برنامه به دوستان", new DialogClickListener(this, 1));
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The dialog's message view can only be looked up after show(), so the styling has to
            // come after it. The null check covers a layout that has no message view with that id.
            final Window window = alertDialog.getWindow();
            final TextView messageView = window.findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setTypeface(boldSans);
                messageView.setTextSize(18);
            }
        }
    }

    @SuppressLint({"ResourceType", "PrivateResource"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Register the notification channels
        NotificationManagerProvider notificationMgr = new NotificationManagerProvider(this);
        // Notification channels exist only from API 26, so older versions skip this block
        // entirely.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String destinationChannelId = "bmr.dalderel.com.gambegam.notification.marketing";
            String destinationChannelName = "معرفی ها";
            // First channel: blue light, no vibration, and full content shown on the lock screen.
            NotificationChannel destinationChannel = new NotificationChannel(destinationChannelId, destinationChannelName, importance);

            destinationChannel.enableLights(true);
            destinationChannel.enableVibration(false);
            destinationChannel.setLightColor(Color.BLUE);
            destinationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager =
                    notificationMgr.getNotificationManager();
            // Creating a channel that already exists is allowed on every launch and does not reset
            // the user's channel settings.
            notificationManager.createNotificationChannel(destinationChannel);

            // The variables are reused for the second channel. It uses vibration and a green
            // light, and keeps its content private on the lock screen.
            destinationChannelId = "bmr.dalderel.com.gambegam.notification.suggest";
            destinationChannelName = "پیشنهاد ها";
            destinationChannel = new NotificationChannel(destinationChannelId, destinationChannelName, importance);

            destinationChannel.enableLights(true);
            destinationChannel.enableVibration(true);
            destinationChannel.setLightColor(Color.GREEN);
            destinationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager = notificationMgr.getNotificationManager();
            notificationManager.createNotificationChannel(destinationChannel);
        }

        // Common methods
        commonMethods = new SidebarController(this);
        commonMethods.setupDrawer(false, false);

        userModel = new AppPreferences(MainActivity.this);
        // Status 1 hides the full-access and support menu items. Status 0 is later needed for the
        // second background task.
        if (userModel.readStatus() == 1) {
            findViewById(R.id.full_access_item).setVisibility(View.GONE);
            findViewById(R.id.menu_support).setVisibility(View.GONE);
        }

        // Update Dialog
        if (getIntent().getIntExtra("once_visit", 0) != 1) {
            // A non-empty stored link means an app update is pending. The prompt has no cancel
            // button, and it cannot be dismissed at all when force is true.
            if (!"".equals(userModel.updatePrefs.getString("link", ""))) {
                final SharedPreferences updatePreferences = userModel.updatePrefs;
                final String link = String.valueOf(updatePreferences.getString("link", ""));
                final boolean isCancelable = !updatePreferences.getBoolean("force", false);
                final String message = String.valueOf(updatePreferences.getString("message", ""));

                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(message);
                pDialog.showCancelButton(false);
                pDialog.setConfirmText("بروز رسانی");
                pDialog.setConfirmClickListener(new ActionHandler(link, MainActivity.this));
                pDialog.setCancelable(isCancelable);
                pDialog.show();
                // The update preferences are cleared as soon as the prompt shows, so each stored
                // update is offered only once, even if the user dismisses it.
                SharedPreferences.Editor editor = userModel.updatePrefs.edit();
                editor.clear();
                editor.apply();
            } else if (!"".equals(userModel.dbUpdatePrefs.getString("link", ""))) {
                SharedPreferences.Editor editor = userModel.dbUpdatePrefs.edit();
                editor.clear();
                editor.apply();
            }
        }

        // Banner image
        if (commonMethods.isNetworkAvailable()) {
            commonMethods.loadBanner("home",
                    (ImageView) findViewById(R.id.imgLogo)
            );
        }

        // Task 0 runs on every creation. Task 1 runs only when the status is 0 and the device is
        // online. Each runs on its own new thread.
        new Thread(new BackgroundTask(this, 0)).start();

        if (userModel.readStatus() == 0 && commonMethods.isNetworkAvailable()) {
            new Thread(new BackgroundTask(this, 1)).start();
        }
    }

    public final void onClickCourse(View view) {
        // Opens the type list for book 1, with a slide-in animation.
        Intent i = new Intent(this, TypeActivity.class);
        i.putExtra("book_id", 1);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public final void onClickVideo(View view) {
        Intent i = new Intent(this, VideoChaptersActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Sharing, rating, affiliate and buy actions are all handled by SidebarController.
     */
    public final void onClickShare(View view) {
        commonMethods.shareApp(false);
    }

    public final void onClickSupport(View view) {
        commonMethods.showRateDialog();
    }

    public final void onClickAffiliate(View view) {
        commonMethods.showAffiliateDialog();
    }

    public final void onClickBuy(View view) {
        commonMethods.openBuyActivity();
    }
}

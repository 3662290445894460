/*
 * Runs one of two start-up jobs for MainActivity, chosen by the int given to the constructor. Type
 * 0 subscribes to push topics built from the package name, the store reported by SidebarController
 * and the saved purchase status, and fetches an FCM token if none is stored. Any other value
 * starts in-app billing setup and passes the result to InventoryCheckListener, together with a
 * PurchaseRegistrar built from the activity's preferences and sidebar controller.
 */
package app.listeners;

import billing.BillingHelper;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import app.base.HostActivity;
import app.drawer.InventoryCheckListener;
import app.drawer.PurchaseRegistrar;
import app.drawer.SidebarController;
import app.store.AppPreferences;

import dalderel.com.riazi_question.activities.MainActivity;

public final class BackgroundTask implements Runnable {
    public final int type;
    public final MainActivity activity;

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Subscribes to the push topics matching the package, store and purchase state.
                MainActivity mainActivity = activity;
                FirebaseMessaging.getInstance().subscribeToTopic("global");
                String packageName = mainActivity.getBaseContext().getPackageName();
                // For a package a.b.c, the topics are a_b_c, a_b_c_1 and a_b_c_ followed by the
                // store name.
                String shortPackage = packageName.replace(".", "_");
                SidebarController sidebarController = mainActivity.commonMethods;
                String store = sidebarController.getStore();
                FirebaseMessaging.getInstance().subscribeToTopic(shortPackage);
                FirebaseMessaging.getInstance().subscribeToTopic(shortPackage + "_1");
                FirebaseMessaging.getInstance().subscribeToTopic(shortPackage + '_' + store);
                AppPreferences appPreferences = mainActivity.userModel;
                // Keeps the bought and not_bought topics mutually exclusive at both the package
                // level and the package-plus-store level, so a change in purchase status moves the
                // device from one pair of topics to the other on the next run.
                if (appPreferences.readStatus() == 1) {
                    FirebaseMessaging.getInstance().subscribeToTopic(shortPackage + "_bought");
                    FirebaseMessaging.getInstance().subscribeToTopic(shortPackage + '_' + store + "_bought");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(shortPackage + "_not_bought");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(shortPackage + '_' + store + "_not_bought");
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(shortPackage + "_bought");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(shortPackage + '_' + store + "_bought");
                    FirebaseMessaging.getInstance().subscribeToTopic(shortPackage + "_not_bought");
                    FirebaseMessaging.getInstance().subscribeToTopic(shortPackage + '_' + store + "_not_bought");
                }
                AppPreferences appPreferences2 = mainActivity.userModel;
                // Requests a token only when none is saved, and FcmTokenHandler stores it. Because
                // the listener is tied to mainActivity, it is removed if the activity stops before
                // the task succeeds.
                if (appPreferences2.getFcmToken().length() == 0) {
                    try {
                        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
                        firebaseInstanceId.getInstanceId().addOnSuccessListener(mainActivity, new FcmTokenHandler(mainActivity));
                    } catch (Exception ignored) {
                        // Token fetch failures are ignored.
                    }
                }
                return;
            }
            default: {
                MainActivity mainActivity = activity;
                AppPreferences userModel = mainActivity.userModel;
                SidebarController sidebarController = mainActivity.commonMethods;
                PurchaseRegistrar registrar = new PurchaseRegistrar(mainActivity, userModel, sidebarController);
                // Fills the holder with the IabHelper before setup starts, so the listener passed
                // to startSetup can reach the helper through it.
                BillingHelper holder = new BillingHelper();
                HostActivity hostActivity = registrar.activity;
                IabHelper iabHelper = new IabHelper(hostActivity, "");
                holder.iabHelper = iabHelper;
                try {
                    iabHelper.startSetup(new InventoryCheckListener(holder, registrar));
                } catch (Exception ignored) {
                    // Billing setup failures are ignored.
                }
                return;
            }
        }
    }

    public BackgroundTask(MainActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }
}

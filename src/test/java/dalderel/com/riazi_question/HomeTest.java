/*
 * Tests MainActivity, the home screen, together with the drawer it shares with other screens: the
 * update prompt shown once from stored prefs, the banner, push topics and the FCM token, the
 * store's purchase check, the home buttons, back handling and each drawer entry. click, target and
 * answer turn a click into one comparable string: target gives the started component's class name,
 * the text inside a chooser, or the Intent's data URI, in that order. TestServer and the shared
 * FirebaseMessaging instance carry state across tests, so topics are cleared where they are
 * checked.
 */
package dalderel.com.riazi_question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.store.AppPreferences;
import dalderel.com.riazi_question.activities.AboutUsActivity;
import dalderel.com.riazi_question.activities.BuyActivity;
import dalderel.com.riazi_question.activities.MainActivity;
import dalderel.com.riazi_question.activities.TypeActivity;
import dalderel.com.riazi_question.activities.VideoChaptersActivity;
import dalderel.com.riazi_question8.R;

/** Home, its buttons, back, the drawer and the banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final String UID = "device-1";
    final Context context = RuntimeEnvironment.getApplication();
    final AppPreferences prefs = new AppPreferences(context);

    @Before
    public void setUp() {
        TestServer.start();
        prefs.userPrefs.edit().putString("uid", UID).apply();
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a view and gives the Intent that the click started. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A component wins first, so an Intent opening a screen compares by class name.
     */
    static String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            // Share Intents come wrapped in a chooser; the shared text, which holds the store
            // link, lies in the wrapped Intent.
            return intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        }
        return intent.getDataString();
    }

    @Test
    public void homeSetsUpDrawerPromptsUpdateOnceSubscribesAndChecksTheStore() {
        // The FirebaseMessaging instance is shared, so topics from earlier tests are cleared
        // first.
        FirebaseMessaging.getInstance().topics.clear();
        // A stored update link, message and force flag make the home screen prompt for an update.
        prefs.updatePrefs.edit().putString("link", "https://apps.example/update").putString("message", "new version")
                .putBoolean("force", true).apply();
        MainActivity home = home();

        assertNotNull(home.getSupportActionBar());
        assertEquals(context.getColor(R.color.sidebar_active),
                ((android.graphics.drawable.ColorDrawable) home.findViewById(R.id.sidebar_home).getBackground()).getColor());
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("new version", prompt.getTitleText());
        // A forced update cannot be dismissed without choosing.
        assertFalse(shadowOf(prompt).isCancelable());
        // The stored update info is cleared once shown, so the prompt appears only once.
        assertTrue(prefs.updatePrefs.getAll().isEmpty());
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("https://apps.example/update", shadowOf(home).getNextStartedActivity().getDataString());

        // Banner "home": shown, clickable, the logo hidden.
        View banner = home.findViewById(R.id.imgTopBanner);
        TestServer.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertTrue(banner.hasOnClickListeners());
        // A shown banner takes the logo's place.
        assertEquals(View.GONE, home.findViewById(R.id.imgLogo).getVisibility());

        // Push topics by package, store and purchase state, and the token saved.
        Set<String> topics = FirebaseMessaging.getInstance().topics;
        // The topic is the package name with dots replaced by underscores, then the store and
        // "not_bought"; the sync and the token arrive on other threads.
        TestServer.waitFor(() -> topics.contains("dalderel_com_riazi_question8_google_not_bought")
                && !prefs.getFcmToken().isEmpty());
        assertTrue(topics.contains("global"));
        assertFalse(topics.contains("dalderel_com_riazi_question8_bought"));
        // The store answers unpaid: nothing changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, prefs.readStatus());

        // The next start shows no prompt and clears the stored database-update info.
        prefs.dbUpdatePrefs.edit().putString("link", "https://apps.example/db").apply();
        // Resetting the dialog list means only dialogs from the next start are counted.
        ShadowDialog.reset();
        home();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertTrue(prefs.dbUpdatePrefs.getAll().isEmpty());
    }

    @Test
    public void aPurchaseTheStoreReportsActivatesTheFullVersion() {
        // The store reports "full-access" as owned; clearing it in finally keeps later tests
        // unpaid even if a check fails.
        IabHelper.markOwned("full-access");
        try {
            MainActivity home = home();
            // Both the local status and the server's record of the purchase must be set.
            TestServer.waitFor(() -> prefs.readStatus() == 1 && TestServer.server.purchases.contains(UID));
            SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            assertEquals(TypeActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
        } finally {
            IabHelper.clearOwned();
        }
        MainActivity paid = home();
        // A paid user no longer sees the buy or the support item.
        assertEquals(View.GONE, paid.findViewById(R.id.full_access_item).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.menu_support).getVisibility());
        TestServer.waitFor(() -> FirebaseMessaging.getInstance().topics.contains("dalderel_com_riazi_question8_bought"));
    }

    @Test
    public void homeButtonsOpenTheirScreensAndDialogs() {
        // The referral code is shown in the affiliate dialog and passed into its link.
        prefs.buyPrefs.edit().putString("ref_code", "1234").apply();
        MainActivity home = home();
        Intent course = click(home, R.id.course_item);
        assertEquals(TypeActivity.class.getName(), target(course));
        // The course button opens the chapter list of book 1.
        assertEquals(1, course.getIntExtra("book_id", 0));
        assertEquals(VideoChaptersActivity.class.getName(), target(click(home, R.id.video_item)));
        assertTrue(target(click(home, R.id.share_item)).contains("https://apps.example/store"));
        assertEquals(BuyActivity.class.getName(), target(click(home, R.id.full_access_item)));

        // The support button opens a dialog whose OK leads to the publisher's apps page.
        click(home, R.id.menu_support);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("https://publisher.example/apps", target(shadowOf(home).getNextStartedActivity()));

        click(home, R.id.affiliate_item);
        Dialog affiliate = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) affiliate.findViewById(R.id.dialogTextBold)).getText().toString().contains("1234"));
        affiliate.findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(target(shadowOf(home).getNextStartedActivity()).contains("1234"));
    }

    @Test
    public void backClosesTheDrawerThenAsksToExit() {
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opening without animation leaves the drawer fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        for (int i = 0; i < 20; i++) { // Robolectric does not draw: run the closing animation by hand
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer and shows no exit dialog.
        assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());

        // Each further back press shows a new exit dialog: neutral opens the store page, negative
        // stays, positive finishes.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(target(shadowOf(home).getNextStartedActivity()).contains("https://apps.example/store"));
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /**
     * Clicks the entry, confirms the alert it shows and gives the target of the Intent started.
     */
    static String answer(Activity activity, int entry) {
        activity.findViewById(entry).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return target(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerEntriesOpenTheirTargets() {
        MainActivity home = home();
        // The site entry stays hidden while no site is stored.
        assertEquals(View.GONE, home.findViewById(R.id.sidebar_site).getVisibility());
        assertEquals(AboutUsActivity.class.getName(), target(click(home, R.id.sidebar_about_us)));
        assertEquals("https://publisher.example/apps", target(click(home, R.id.sidebar_our_apps)));
        assertTrue(target(click(home, R.id.sidebar_share_app)).contains("https://apps.example/store"));
        assertEquals(BuyActivity.class.getName(), target(click(home, R.id.sidebar_buy)));
        assertTrue(target(click(home, R.id.sidebar_insta)).startsWith("https://instagram.example/"));
        assertTrue(target(click(home, R.id.sidebar_channel)).startsWith("https://channel.example/"));
        assertEquals("https://channel.example/special", target(click(home, R.id.sidebar_special_channel)));
        assertEquals("https://publisher.example/apps", answer(home, R.id.sidebar_rate));
        // The support link carries the device id as the start of its text.
        assertTrue(answer(home, R.id.sidebar_support).startsWith("https://wa.me/10000000000?text=" + UID));
        click(home, R.id.sidebar_affiliate);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialogLink));

        // On another screen: home leads back, the site entry shows once a site is stored and the
        // toolbar's back button closes the screen.
        prefs.buyPrefs.edit().putString("site", "https://site.example").apply();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), target(click(about, R.id.sidebar_home)));
        assertEquals("https://site.example", target(click(about, R.id.sidebar_site)));
        click(about, R.id.toolbar_back_button);
        assertTrue(about.isFinishing());
    }
}

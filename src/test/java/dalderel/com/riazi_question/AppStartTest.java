/*
 * Runs SplashActivity under Robolectric against TestServer and checks what a start leaves behind:
 * a device id in AppPreferences, the installed database file, prices and a referral code from the
 * server's sync, the purchase status, and the screen opened next. goHome advances the main looper
 * by the splash delay and returns the activity that was started. The tests cover a first and a
 * second start, a purchase the server reports or withdraws, and a server that cannot be reached.
 */
package dalderel.com.riazi_question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.store.AppPreferences;
import dalderel.com.riazi_question.activities.MainActivity;
import dalderel.com.riazi_question.activities.SplashActivity;
import dalderel.com.riazi_question.activities.TypeActivity;

/** The start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    final Context context = RuntimeEnvironment.getApplication();

    Intent goHome(SplashActivity splash) {
        // Idling the main looper for exactly the splash delay runs the delayed hand-over to the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startMakesDeviceIdInstallsDatabaseSyncsAndGoesHome() {
        TestServer.start();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppPreferences prefs = new AppPreferences(context);
        String uid = prefs.getUid();
        assertFalse(uid.isEmpty());
        assertTrue(splash.iconFontInstalled);
        // The installed database lies in the app's data folder under files/icon_fonts.ttf.
        assertTrue(new File(context.getApplicationInfo().dataDir, "files/icon_fonts.ttf").exists());

        // The sync answers on another thread, so the test polls until a price label is stored.
        TestServer.waitFor(() -> !prefs.getPriceLabel().isEmpty());
        assertFalse(prefs.buyPrefs.getString("ref_code", "").isEmpty());
        assertTrue(prefs.getMainPrice() > 0);
        // A new device has bought nothing, so its status reads 0.
        assertEquals(0, prefs.readStatus());
        assertEquals(MainActivity.class.getName(), goHome(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second start keeps the device id.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        assertEquals(uid, prefs.getUid());
    }

    @Test
    public void syncFollowsTheServersBuyStatus() {
        AppPreferences prefs = new AppPreferences(context);
        // The uid is stored before the splash starts, so its sync asks the server about "buyer-1",
        // which it has recorded as a buyer.
        prefs.userPrefs.edit().putString("uid", "buyer-1").apply();
        TestServer.start().recordPurchase("buyer-1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.waitFor(() -> prefs.readStatus() == 1);
        // A purchase found at start opens the chapters at once, and no other screen after them.
        assertEquals(TypeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second screen after the splash delay would show up here; none is expected.
        assertNull(goHome(splash));

        // An unknown uid with a local status of 1: the next sync must turn it back to 0.
        prefs.userPrefs.edit().putString("uid", "refunded-1").apply();
        prefs.setStatus(1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.waitFor(() -> prefs.readStatus() == 0);
    }

    @Test
    public void unreachableServerIsLoggedAndTheAppStillGoesHome() throws Exception {
        TestServer.start();
        int closedPort;
        // Port 0 takes a free port, and closing the socket leaves nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // HTTP goes through the proxy port, so pointing it at the closed port makes every request
        // of the start fail.
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestServer.waitFor(() -> ShadowLog.getLogsForTag("SplashActivity").stream()
                    .anyMatch(log -> log.msg.startsWith("init onError")));
            assertEquals(MainActivity.class.getName(), goHome(splash).getComponent().getClassName());
            assertTrue(new AppPreferences(context).getPriceLabel().isEmpty());
        } finally {
            // Requests are sent to TestServer through this proxy port, so it is set back for the
            // tests that follow.
            System.setProperty("http.proxyPort", String.valueOf(TestServer.server.port()));
        }
    }
}

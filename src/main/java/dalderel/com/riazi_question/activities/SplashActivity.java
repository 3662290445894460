package dalderel.com.riazi_question.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.base.HostActivity;
import app.drawer.ChapterDatabase;
import app.drawer.SidebarController;
import app.listeners.ActionHandler;
import app.listeners.SplashErrorLogger;
import app.store.AppPreferences;

import dalderel.com.riazi_question8.R;

/**
 * The launcher: makes the device id once, installs the question database, syncs the app's info
 * from the server and goes on to one screen: the chapters when the sync opens them, else home.
 */
public final class SplashActivity extends HostActivity implements Runnable {
    public static final long SPLASH_DELAY = 2000;
    public SidebarController commonMethods;
    public AppPreferences userModel;
    public boolean iconFontInstalled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        commonMethods = new SidebarController(this);
        userModel = new AppPreferences(this);

        // The device id is made on the first start and kept from then on.
        if (userModel.getUid().length() == 0) {
            userModel.userPrefs.edit().putString("uid", UUID.randomUUID().toString()).apply();
        }

        // Copies the question database from assets when it is not installed yet.
        ChapterDatabase db = new ChapterDatabase(this, null, null, 0, 14);
        iconFontInstalled = ChapterDatabase.Companion.fileExists(db.filesDir, "icon_fonts.ttf");
        db.close();

        String versionUrl = new String(Base64.decode(commonMethods.versionUrl, Base64.DEFAULT), StandardCharsets.UTF_8);
        String url = versionUrl + "48?device_id=" + userModel.getUid() + "&v=1&device_name="
                + Uri.encode(commonMethods.getDeviceName()) + "&store=" + commonMethods.getStore()
                + "&android=" + Build.VERSION.SDK_INT;
        commonMethods.sendRequest(new JsonObjectRequest(Request.Method.GET, url, null,
                new ActionHandler(userModel, this), SplashErrorLogger.logListener));

        new Handler(Looper.getMainLooper()).postDelayed(this, SPLASH_DELAY);
    }

    // Whichever screen the splash starts first, the sync's chapters or home, is the only one.
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        finish();
    }

    @Override
    public void run() {
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}

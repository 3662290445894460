/*
 * Loads the title and HTML answer of one exercise from the practices table and shows the answer in
 * a WebView. Its chrome client can swap the view into a fullscreen container. The visit is counted
 * when the stored status is 0. When the network is up, the screen also requests a top banner
 * through ActionHandler, with errors sent to a silent listener. showBuyDialog is a separate helper
 * that builds the buy dialog on whatever activity is passed in.
 */
package dalderel.com.riazi_question.activities;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import app.base.HostActivity;
import app.drawer.ChapterDatabase;
import app.drawer.FullscreenChromeClient;
import app.drawer.SidebarController;
import app.listeners.ActionHandler;
import app.listeners.DialogDismissListener;
import app.listeners.SplashErrorLogger;
import app.store.AppPreferences;

import dalderel.com.riazi_question8.R;

/** The answer of the exercise whose row id is the "id" extra. */
public final class ViewActivity extends HostActivity {
    public SidebarController commonMethods;
    public AppPreferences userModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        commonMethods = new SidebarController(this);
        commonMethods.setupDrawer(false, true);
        userModel = new AppPreferences(this);

        ChapterDatabase db = new ChapterDatabase(this, null, null, 0, 14);
        // The id is bound as a query argument rather than pasted into the SQL. A missing extra
        // queries id 0.
        Cursor cursor = db.getReadableDatabase(db.key).rawQuery("SELECT name,answer FROM practices WHERE id=?",
                new String[]{String.valueOf(getIntent().getIntExtra("id", 0))});
        // Stays empty when no row matches. The WebView then loads an empty page, and the title
        // keeps its layout text.
        String answer = "";
        if (cursor.moveToFirst()) {
            ((TextView) findViewById(R.id.txt_title)).setText(cursor.getString(0));
            answer = cursor.getString(1);
        }
        cursor.close();

        WebView answerView = findViewById(R.id.answer_view);
        answerView.setWebChromeClient(new FullscreenChromeClient(findViewById(R.id.fullscreen_container),
                findViewById(R.id.content_view), null));
        // With a null base URL the page loads with about:blank as its base, so relative links in
        // the answer have nothing to resolve against.
        answerView.loadDataWithBaseURL(null, answer, "text/html", "utf-8", null);
        // Every answer a free user opens counts toward the free visits.
        if (userModel.readStatus() == 0) {
            // Reads the current count and writes count + 1, so 3 becomes 4; apply() saves it in
            // the background.
            userModel.buyPrefs.edit().putInt("visit_count", userModel.getVisitCount() + 1).apply();
        }

        if (commonMethods.isNetworkAvailable()) {
            // The banner URL carries the package name, the device id, the purchase status and the
            // screen name "view".
            String url = commonMethods.buildBannerUrl(commonMethods.packageName, userModel.getUid(), userModel.readStatus(), "view");
            commonMethods.sendRequest(new JsonObjectRequest(Request.Method.GET, url, null,
                    new ActionHandler((ImageView) findViewById(R.id.imgTopBanner), this), SplashErrorLogger.silentListener));
        }
    }

    /** Offers the full version; its button opens the buy screen. */
    public final void showBuyDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout._buy_dialog);
        // Both buttons use DialogDismissListener and differ only in the int argument: 3 for OK and
        // 0 for close.
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new DialogDismissListener(dialog, 3));
        dialog.findViewById(R.id.dialogClose).setOnClickListener(new DialogDismissListener(dialog, 0));
        dialog.show();
    }
}

/*
 * Checks the two screens a notification action opens. Each test builds an intent from the action's
 * name, confirms through the package manager that the manifest routes that action to the expected
 * activity, and then launches the activity with the extras a push would carry. Clicking the button
 * or the image must start a VIEW intent for the link extra, and the image screen must also finish
 * itself.
 */
package dalderel.com.riazi_question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalderel.com.riazi_question.notification.DialogActivity;
import dalderel.com.riazi_question.notification.ImageShowActivity;
import dalderel.com.riazi_question8.R;

/** The screens a push notification's action opens; each opens its link in the browser. */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreensTest {
    private Application app;

    @Before
    public void setUp() {
        // The local server and its proxy properties come up before any screen is built, so any
        // request a screen makes goes to that server.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    // The notification's action names the screen.
    private Intent action(String name, Class<?> screen) {
        Intent intent = new Intent("dalderel.com.riazi_question8.notification." + name);
        // resolveActivity gives null when no manifest entry declares the action, so a missing
        // intent filter shows up here as a NullPointerException rather than as a failed assertion.
        assertEquals(screen.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    @Test
    public void messageButtonOpensLink() {
        Intent intent = action("DIALOG", DialogActivity.class)
                .putExtra("message", "تخفیف ویژه").putExtra("link", "https://offer.example/1");
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertEquals("تخفیف ویژه", ((TextView) activity.findViewById(R.id.dialogMessage)).getText().toString());

        activity.findViewById(R.id.dialogButtonOK).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://offer.example/1", browser.getDataString());
    }

    @Test
    public void imageClickOpensLinkAndCloses() {
        Intent intent = action("IMAGE", ImageShowActivity.class)
                .putExtra("image", "http://ads.example/home.png").putExtra("link", "https://offer.example/2");
        ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();

        activity.findViewById(R.id.img_show).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://offer.example/2", browser.getDataString());
        // isFinishing turns true once finish() has been called, so this checks that the image
        // screen closes itself after handing the link on.
        assertTrue(activity.isFinishing());
    }
}

/*
 * Shows a notification's message text from the intent and gives its link to OpenLinkClickListener
 * on the OK button. A missing message extra leaves the text view empty.
 */
package dalderel.com.riazi_question.notification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.base.HostActivity;
import app.drawer.OpenLinkClickListener;

import dalderel.com.riazi_question8.R;

/** A push notification's message ("message" extra) with a button that opens its "link" extra. */
public final class DialogActivity extends HostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.dialogMessage)).setText(intent.getStringExtra("message"));
        // The link is read once at creation and held by the listener, which receives this activity
        // as its context; a missing extra hands it null.
        findViewById(R.id.dialogButtonOK).setOnClickListener(new OpenLinkClickListener(this, intent.getStringExtra("link")));
    }
}

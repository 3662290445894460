/*
 * Loads a notification's image URL from the intent into the view with Glide, which ties the load
 * to this activity. A tap on the image opens the notification's link through
 * OpenLinkClickListener.
 */
package dalderel.com.riazi_question.notification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.base.HostActivity;
import app.drawer.OpenLinkClickListener;

import dalderel.com.riazi_question8.R;

/** A push notification's image ("image" extra); a click opens its "link" extra. */
public final class ImageShowActivity extends HostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        Intent intent = getIntent();
        ImageView image = findViewById(R.id.img_show);
        // Glide fetches asynchronously, so the view stays empty until the load finishes.
        Glide.with(this).load(intent.getStringExtra("image")).into(image);
        image.setOnClickListener(new OpenLinkClickListener(this, intent.getStringExtra("link")));
    }
}

/*
 * Handles a JSON reply describing a banner. A non-empty image URL hides the optional placeholder,
 * shows the image view and loads the picture into it with Glide, and a non-empty link URL also
 * makes the image open that link when tapped. An empty image URL hides the image view instead. A
 * reply missing either the image or the url field makes getString throw JSONException, which is
 * printed and leaves the views as they were.
 */
package app.drawer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.listeners.OpenLinkListener;

import com.bumptech.glide.Glide;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BannerImageCallback implements Response.Listener<JSONObject> {
    public final Context context;
    public final ImageView imageView;
    public final ImageView placeholderView;

    public BannerImageCallback(ImageView placeholderView, ImageView imageView, Context context) {
        this.placeholderView = placeholderView;
        this.imageView = imageView;
        this.context = context;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        try {
            String imageUrl = response.getString("image");
            String linkUrl = response.getString("url");

            if (!Intrinsics.areEqual(imageUrl, "")) {
                if (placeholderView != null) {
                    placeholderView.setVisibility(View.GONE);
                }
                imageView.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(imageUrl)
                        .into(imageView);

                if (!Intrinsics.areEqual(linkUrl, "")) {
                    imageView.setOnClickListener(new OpenLinkListener(linkUrl, context, 1));
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

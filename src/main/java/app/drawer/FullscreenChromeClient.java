/*
 * Lets a WebView play video fullscreen. When the page asks for a custom view, that view is sized
 * to fill its container and added there while the normal content is hidden; when the custom view
 * is dismissed, the content is shown again and the view is removed. An optional loading view is
 * made visible and handed to the WebView while video loads.
 */
package app.drawer;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public final class FullscreenChromeClient extends WebChromeClient {
    public View customView;
    public ViewGroup customViewContainer;
    public ViewGroup contentView;
    public View loadingView;
    public LinearLayout.LayoutParams layoutParams;

    public FullscreenChromeClient(ViewGroup container, ViewGroup content, View loading) {
        customViewContainer = container;
        contentView = content;
        loadingView = loading;
        // The fullscreen view fills its container.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        contentView.setVisibility(View.VISIBLE);
        customViewContainer.removeView(customView);
        // customView holds only the view currently shown, so it is null outside fullscreen.
        customView = null;
    }

    @Override
    public void onShowCustomView(View fullScreenView, WebChromeClient.CustomViewCallback callback) {
        Intrinsics.checkNotNullParameter(fullScreenView, "view");
        Intrinsics.checkNotNullParameter(callback, "callback");

        super.onShowCustomView(fullScreenView, callback);

        customView = fullScreenView;
        fullScreenView.setLayoutParams(layoutParams);
        customViewContainer.addView(fullScreenView);
        // The content stays hidden until onHideCustomView; the callback is not kept, so this class
        // never asks the WebView to leave fullscreen itself.
        contentView.setVisibility(View.GONE);
    }
}

/*
 * Serves two callbacks for VideoListActivity. The SweetAlert button dismisses its dialog and opens
 * the buy screen through the sidebar controller, and the Volley error handler hides the progress
 * bar and shows a long toast with the pagination error. The int constructor argument isn't stored.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.drawer.SidebarController;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dalderel.com.riazi_question.activities.VideoListActivity;
import dalderel.com.riazi_question8.R;

public final class VideoListCallback implements SweetAlertDialog.OnSweetClickListener, Response.ErrorListener {
    public final VideoListActivity activity;

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        VideoListActivity videoListActivity = activity;
        sweetAlertDialog.dismissWithAnimation();
        SidebarController sidebarController = videoListActivity.commonMethods;
        sidebarController.openBuyActivity();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        VideoListActivity videoListActivity = activity;
        ProgressBar progressBar = videoListActivity.progressBar;
        // Unlike a successful reply, this path leaves isLoading and the swipe refresh state as
        // they are.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(videoListActivity, R.string.pagination_internet_error, Toast.LENGTH_LONG).show();
    }

    public VideoListCallback(VideoListActivity activity, int i) {
        this.activity = activity;
    }
}

/*
 * Connects EndlessScrollListener to the given LinearLayoutManager and keeps a reference to the
 * VideoListActivity it was created for.
 */
package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.drawer.EndlessScrollListener;

import dalderel.com.riazi_question.activities.VideoListActivity;

public final class VideoListScrollListener extends EndlessScrollListener {
    public final VideoListActivity activity;

    public VideoListScrollListener(VideoListActivity videoListActivity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = videoListActivity;
    }
}

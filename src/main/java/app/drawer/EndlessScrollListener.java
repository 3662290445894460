/*
 * Asks for the next page of videos when a RecyclerView laid out by a LinearLayoutManager reaches
 * its last item. It reads and writes the loading flag, page number and load method of the activity
 * held by VideoListScrollListener, so it works only when the instance is a
 * VideoListScrollListener; any other subclass throws ClassCastException on its first scroll.
 */
package app.drawer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.VideoListScrollListener;

import kotlin.jvm.internal.Intrinsics;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        Intrinsics.checkNotNullParameter(linearLayoutManager, "layoutManager");
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Example: 20 items, first visible at 12 and 8 on screen gives 12 + 8 >= 20, so loading
        // starts. The check on firstVisibleItem rules out the -1 returned when nothing is shown,
        // and isLoading is set before loadVideos so later scroll events skip the load until it is
        // cleared.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Trigger load more once the end of the list is reached,
        // and only when at least 15 items are in the list
        if (!(((VideoListScrollListener) this).activity.isLoading)
                && !(((VideoListScrollListener) this).activity.isLastPage)
                && visibleItemCount + firstVisibleItem >= totalItemCount
                && firstVisibleItem >= 0
                && totalItemCount >= 15) {

            ((VideoListScrollListener) this).activity.isLoading = true;
            ((VideoListScrollListener) this).activity.currentPage++;
            ((VideoListScrollListener) this).activity.loadVideos();
        }
    }
}

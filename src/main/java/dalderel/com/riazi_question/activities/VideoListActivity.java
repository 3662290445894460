/*
 * Pages a chapter's videos into a VideoAdapter. The paging state (currentPage, lastPage,
 * isLastPage, isLoading) is public on the activity, which is handed to the scroll listener, the
 * response handler and the error callback. onCreate builds the list with an empty adapter and asks
 * for the first page. onRefresh clears the adapter and the paging state before asking again, so a
 * refresh restarts at firstPage. A click opens a video directly when it is free or the stored
 * status is 1; otherwise it shows a warning whose confirm button goes to VideoListCallback.
 */
package dalderel.com.riazi_question.activities;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import kotlin.text.Charsets;

import app.adapter.VideoAdapter;
import app.base.HostActivity;
import app.drawer.SidebarController;
import app.listeners.ActionHandler;
import app.listeners.VideoListCallback;
import app.listeners.VideoListScrollListener;
import app.store.AppPreferences;
import app.store.VideoItem;

import dalderel.com.riazi_question8.R;

/**
 * The videos of the chapter in the "chapter_id" extra, asked from the server page by page.
 * ActionHandler (type 2) fills the list, VideoListCallback reports errors and the scroll listener
 * asks for the next page at the end of the list.
 */
public final class VideoListActivity extends HostActivity implements VideoAdapter.VideoClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    public SidebarController commonMethods;
    public AppPreferences userModel;
    public int chapterId;
    /**
     * Page numbers start at 1. currentPage begins at this value, and onRefresh resets it back to
     * it.
     */
    public int firstPage = 1;
    public int currentPage = firstPage;
    /**
     * lastPage, isLastPage and isLoading are not set anywhere in this class; onRefresh here only
     * clears the two flags.
     */
    public int lastPage;
    public boolean isLastPage;
    public boolean isLoading;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        commonMethods = new SidebarController(this);
        commonMethods.setupDrawer(false, true);
        userModel = new AppPreferences(this);
        // Defaults to 0 when the extra is missing, and the request then still goes out with
        // chapter_id=0.
        chapterId = getIntent().getIntExtra("chapter_id", 0);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.home_video);

        progressBar = findViewById(R.id.progressBar);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.videos_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty; rows arrive only through the ActionHandler attached to each request.
        adapter = new VideoAdapter(this, new ArrayList<VideoItem>(), commonMethods);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new VideoListScrollListener(this, layoutManager));
        // The first page is requested only after the adapter and the scroll listener are attached,
        // so the reply has a list to fill.
        loadVideos();
    }

    /** Asks the server for the current page of the chapter's videos. */
    public final void loadVideos() {
        String videos = new String(Base64.decode(commonMethods.videosUrl, Base64.DEFAULT), Charsets.UTF_8);
        // Example: chapter 5 on page 2 appends ?chapter_id=5&page=2, followed by the device id and
        // store, to the decoded base URL.
        String url = videos + "?chapter_id=" + chapterId + "&page=" + currentPage
                + "&device_id=" + userModel.getUid() + "&store=" + commonMethods.getStore();
        // Each request gets a new ActionHandler with its own fresh list. The same
        // VideoListCallback(this, 0) form serves as the error listener here and as the confirm
        // listener in onItemClick.
        commonMethods.sendRequest(new JsonObjectRequest(Request.Method.GET, url, null,
                new ActionHandler(this, new ArrayList()), new VideoListCallback(this, 0)));
    }

    /** Pull to refresh: the list starts again from the first page. */
    @Override
    public void onRefresh() {
        // Items and hasMore are cleared before notifyDataSetChanged so the list empties at once.
        // The page number and both flags are then reset, so the paging state matches the empty
        // list before loadVideos asks for page 1.
        adapter.items.clear();
        adapter.hasMore = false;
        adapter.notifyDataSetChanged();
        currentPage = firstPage;
        isLastPage = false;
        isLoading = false;
        loadVideos();
    }

    @Override
    public void onItemClick(View view, int position) {
        VideoItem item = adapter.items.get(position);
        // Items with free == 1 open for anyone. Every other item needs readStatus() to return 1,
        // the same status that ViewActivity checks before counting visits.
        if (item.free == 1 || userModel.readStatus() == 1) {
            commonMethods.openUrl(item.url);
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            dialog.setContentText(getString(R.string.video_locked));
            dialog.setConfirmText(getString(R.string.buy_button));
            dialog.setConfirmClickListener(new VideoListCallback(this, 0));
            dialog.show();
        }
    }
}

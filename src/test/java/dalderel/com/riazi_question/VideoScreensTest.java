/*
 * Drives the chapter list and a chapter's paged video list against the local test server, which is
 * reached through the proxy properties. Page loads are asynchronous, so the tests poll the adapter
 * or the progress bar through TestServer.waitFor, and they reach row views only after scrolling
 * them into place. The cases cover lock icons and the buy prompt, paging up to the last page,
 * refresh, an empty chapter, a paid user and a refused connection.
 */
package dalderel.com.riazi_question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.VideoAdapter;
import app.store.AppPreferences;
import dalderel.com.riazi_question.activities.BuyActivity;
import dalderel.com.riazi_question.activities.VideoChaptersActivity;
import dalderel.com.riazi_question.activities.VideoListActivity;
import dalderel.com.riazi_question8.R;

/** The video chapters and a chapter's videos, page by page from the server. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // commit, unlike apply, writes the uid synchronously, so screens built right after see it;
        // the paid-user test relies on this uid matching the one current when setStatus runs.
        new AppPreferences(app).userPrefs.edit().putString("uid", "video-viewer").commit();
    }

    // Scrolls the row into view, as a user would, and gives its view.
    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds holders only for rows near its viewport; without the scroll and the
        // looper idle, findViewHolderForAdapterPosition gives null for an off-screen row and the
        // next line throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private VideoListActivity openChapter(int chapterId) {
        Intent intent = new Intent(app, VideoListActivity.class).putExtra("chapter_id", chapterId);
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    @Test
    public void chaptersOfBookOneOpenTheirVideos() {
        VideoChaptersActivity activity = Robolectric.buildActivity(VideoChaptersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.chapters_list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("عددهای اول", ((TextView) row(list, 1).findViewById(R.id.chapter_nice_name)).getText().toString());

        row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("chapter_id", 0));
    }

    @Test
    public void videosComePageByPageAndOpenWhenFree() {
        VideoListActivity activity = openChapter(1);
        VideoAdapter adapter = activity.adapter;
        // 16 is the first page's 15 video rows at positions 0 to 14 plus the loading row at 15, as
        // the view type check below confirms.
        TestServer.waitFor(() -> adapter.getItemCount() == 16);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // View type 0 is the loading row and 1 a video row, as the check after the second page
        // also shows.
        assertEquals("a loading row follows the first page", 0, adapter.getItemViewType(15));
        ImageView freeIcon = row(activity.recyclerView, 0).findViewById(R.id.img_cover);
        ImageView lockIcon = row(activity.recyclerView, 3).findViewById(R.id.img_cover);
        assertEquals(R.drawable.vicon, shadowOf(freeIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.locked, shadowOf(lockIcon.getDrawable()).getCreatedFromResId());

        row(activity.recyclerView, 0).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/1.mp4", video.getDataString());

        // Row 3 is locked, so instead of a video intent the click opens a SweetAlertDialog whose
        // confirm button starts BuyActivity.
        row(activity.recyclerView, 3).performClick();
        SweetAlertDialog buy = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        buy.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(BuyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Scrolling to the end asks for the second and last page, which replaces the loading row.
        row(activity.recyclerView, 15);
        // 17 rows means the loading row at 15 was dropped and videos 16 and 17 fill positions 15
        // and 16; isLoading must also be false before the checks run.
        TestServer.waitFor(() -> adapter.getItemCount() == 17 && !activity.isLoading);
        assertEquals(2, activity.currentPage);
        assertEquals(1, adapter.getItemViewType(16));
        assertEquals("https://video.example/17.mp4", adapter.items.get(16).url);
        // No page past the last is asked for.
        row(activity.recyclerView, 0);
        // Scrolling to row 0 and back makes the end reachable again, so a further request attempt
        // would show up in currentPage or isLoading.
        row(activity.recyclerView, 16);
        assertEquals(2, activity.currentPage);
        assertFalse(activity.isLoading);

        // Pull to refresh starts again from the first page.
        activity.onRefresh();
        // Back to 16 rows means the refreshed first page replaced the 17 rows rather than adding
        // to them.
        TestServer.waitFor(() -> adapter.getItemCount() == 16 && !activity.isLoading);
        assertEquals(1, activity.currentPage);
        assertFalse(activity.isLastPage);
        assertEquals("https://video.example/1.mp4", adapter.items.get(0).url);
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void emptyChapterPaidUserAndNetworkError() throws Exception {
        VideoListActivity empty = openChapter(3);
        TestServer.waitFor(() -> empty.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.cardEmpty).getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        // A status stored for another device leaves the rows locked.
        AppPreferences prefs = new AppPreferences(app);
        prefs.userPrefs.edit().putString("uid", "other-device").commit();
        // The status is saved while the uid reads other-device, and the uid is set back before the
        // screen opens, so this screen sees a status stored for a different uid.
        prefs.setStatus(1);
        prefs.userPrefs.edit().putString("uid", "video-viewer").commit();
        VideoListActivity other = openChapter(2);
        TestServer.waitFor(() -> other.adapter.getItemCount() == 3);
        ImageView otherIcon = row(other.recyclerView, 1).findViewById(R.id.img_cover);
        assertEquals(R.drawable.locked, shadowOf(otherIcon.getDrawable()).getCreatedFromResId());

        // A paid user sees the rows unlocked and opens a video that is not free.
        prefs.setStatus(1);
        VideoListActivity paid = openChapter(2);
        TestServer.waitFor(() -> paid.adapter.getItemCount() == 3);
        ImageView paidIcon = row(paid.recyclerView, 1).findViewById(R.id.img_cover);
        assertEquals(R.drawable.vicon, shadowOf(paidIcon.getDrawable()).getCreatedFromResId());
        row(paid.recyclerView, 1).performClick();
        assertEquals("https://video.example/19.mp4", shadowOf(paid).getNextStartedActivity().getDataString());

        String port = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port and the try closes it at once, leaving a proxy port
        // that nothing listens on, so the next request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            VideoListActivity offline = openChapter(2);
            TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.pagination_internet_error), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, offline.progressBar.getVisibility());
            assertEquals(0, offline.adapter.getItemCount());
        } finally {
            // TestServer.start sets the proxy properties only when it first creates the server, so
            // the real port must be put back here or later tests in this JVM would fail.
            System.setProperty("http.proxyPort", port);
        }
    }
}

/*
 * Lists the chapters of book 1 from ChapterDatabase and, on a row click, opens VideoListActivity
 * with that chapter's id under "chapter_id". VideoListActivity reads that extra to page its videos
 * from the server. This screen differs from TypeActivity's chapter list in its fixed book id, its
 * video title and the SimpleChapterAdapter it uses.
 */
package dalderel.com.riazi_question.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.SimpleChapterAdapter;
import app.base.HostActivity;
import app.drawer.ChapterDatabase;
import app.drawer.SidebarController;
import app.store.UserProfile;

import dalderel.com.riazi_question8.R;

/** Every chapter of book 1; a chapter opens its video list. */
public final class VideoChaptersActivity extends HostActivity implements SimpleChapterAdapter.VideoChapterClickListener {
    public SidebarController commonMethods;
    public List<UserProfile> chapters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chapters);
        commonMethods = new SidebarController(this);
        commonMethods.setupDrawer(false, true);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.home_video);

        // The book id is fixed at 1 rather than read from the intent. The same list backs both the
        // adapter and the click lookup, so a row position maps straight to its chapter.
        chapters = new ChapterDatabase(this, null, null, 0, 14).getChapters(1);
        RecyclerView list = findViewById(R.id.chapters_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        SimpleChapterAdapter adapter = new SimpleChapterAdapter(this, chapters, commonMethods);
        adapter.listener = this;
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, VideoListActivity.class);
        intent.putExtra("chapter_id", chapters.get(position).chapterId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

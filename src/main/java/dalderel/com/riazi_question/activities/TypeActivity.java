/*
 * Lists the chapters that ChapterDatabase returns for the book id in the intent, or for book 1
 * when the extra is absent. A row click opens PracticesActivity for that chapter with a slide
 * animation. The chapters field holds the same list handed to ChapterAdapter, so a click position
 * indexes it directly.
 */
package dalderel.com.riazi_question.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.ChapterAdapter;
import app.base.HostActivity;
import app.drawer.ChapterDatabase;
import app.drawer.SidebarController;
import app.store.UserProfile;

import dalderel.com.riazi_question8.R;

/** The chapters of the book in the "book_id" extra; a chapter opens its exercise list. */
public final class TypeActivity extends HostActivity implements ChapterAdapter.ChapterClickListener {
    public SidebarController commonMethods;
    public List<UserProfile> chapters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        commonMethods = new SidebarController(this);
        commonMethods.setupDrawer(false, true);

        // The list is read once here and shared by the adapter and onItemClick. Because both use
        // this one list, an adapter position always names the same chapter that
        // chapters.get(position) returns.
        chapters = new ChapterDatabase(this, null, null, 0, 14).getChapters(getIntent().getIntExtra("book_id", 1));
        RecyclerView list = findViewById(R.id.chapters_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, chapters, commonMethods);
        adapter.listener = this;
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, PracticesActivity.class);
        intent.putExtra("chapter_id", chapters.get(position).chapterId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

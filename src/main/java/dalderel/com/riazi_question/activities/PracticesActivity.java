/*
 * Lists the practices of one chapter in a vertical list. The chapter comes from the chapter_id
 * intent extra, the rows are read from the chapter database and ordered by page number, then name.
 * Item clicks come back to onItemClick. Depending on the stored status, the visit and test counts
 * and whether the practice is free, a click offers a purchase, warns that the free version needs a
 * connection, or opens ViewActivity for that practice.
 */
package dalderel.com.riazi_question.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.base.HostActivity;

import app.listeners.PracticesCallback;

import app.adapter.PracticeAdapter;

import java.util.ArrayList;
import java.util.List;

import app.drawer.SidebarController;
import app.drawer.ChapterDatabase;

import app.store.AppPreferences;
import app.store.PracticeItem;

import dalderel.com.riazi_question8.R;

public final class PracticesActivity extends HostActivity implements PracticeAdapter.PracticeClickListener {
    public SidebarController commonMethods;
    /**
     * Filled once in onCreate. The adapter's click positions index straight into this list.
     */
    public List<PracticeItem> practices;
    public AppPreferences userModel;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // With no extra the chapter id is 0, so only rows stored with chapter_id 0 match.
        final int chapterID = intent.getIntExtra("chapter_id", 0);

        setContentView(R.layout.activity_practices);
        commonMethods = new SidebarController(this);
        commonMethods.setupDrawer(false, true);

        final ChapterDatabase db = new ChapterDatabase(this, null, null, 0, 14);
        final ArrayList<PracticeItem> items = new ArrayList<>();
        final Cursor cursor = db.getReadableDatabase(db.key).rawQuery(
                "SELECT id,chapter_id,page_number,name FROM practices WHERE chapter_id='" + chapterID
                        + "' ORDER BY page_number ASC, name ASC",
                null
        );
        // moveToFirst is false for an empty result, so no item is built and the empty card is
        // shown further down.
        if (cursor.moveToFirst()) {
            do {
                PracticeItem item = new PracticeItem(0, null, 0, 0, 0, 0, null, null, 255);
                item.practiceId = cursor.getInt(cursor.getColumnIndex("id"));
                cursor.getInt(cursor.getColumnIndex("chapter_id"));
                item.pageNumber = cursor.getInt(cursor.getColumnIndex("page_number"));
                item.name = cursor.getString(cursor.getColumnIndex("name"));

                items.add(item);
            } while (cursor.moveToNext());
        }
        // The cursor is closed once every row has been copied into items, before the list is built
        // from them.
        cursor.close();
        practices = new ArrayList<>(items);
        userModel = new AppPreferences(PracticesActivity.this);

        String subtitle = "پاسخ تمرین های " + db.getChapter(chapterID).name;
        final TextView txtChapterTitle = findViewById(R.id.txt_title);
        txtChapterTitle.setText(subtitle);
        RecyclerView list = findViewById(R.id.practices_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PracticeAdapter adapter = new PracticeAdapter(this, practices, commonMethods);
        // Setting the listener sends the adapter's item clicks to onItemClick below.
        adapter.listener = this;
        list.setAdapter(adapter);
        // With no practices the list is hidden and the empty card takes its place.
        if (practices.size() <= 0) {
            list.setVisibility(View.GONE);
            View empty = findViewById(R.id.cardEmpty);
            empty.setVisibility(View.VISIBLE);
        }

        /*
         * Set banner
         * */
        if (commonMethods.isNetworkAvailable()) {
            // The list banner is requested with no target view.
            commonMethods.loadBanner("list",
                    null
            );
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The buy dialog needs all three conditions: status 0, a visit count at or above the test
        // count, and a practice id that is not free. For example, status 0 with 5 visits, 5 tests
        // and a non-free practice shows the buy dialog, while 4 visits lets the practice open.
        if (userModel.readStatus() == 0 &&
                userModel.getVisitCount() >= userModel.getTestCount() &&
                !userModel.isPracticeFree(String.valueOf(practices.get(position).practiceId))
        ) {
            // A new ViewActivity instance is used only to call showBuyDialog with this activity as
            // the context.
            new ViewActivity().showBuyDialog(PracticesActivity.this);
        } else {
            // Status 0 users who pass the limit check still need a connection. Any other status
            // opens the practice offline too.
            if (userModel.readStatus() == 0 && !commonMethods.isNetworkAvailable()) {
                final SweetAlertDialog pDialog = new SweetAlertDialog(PracticesActivity.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText("");
                pDialog.setContentText(getString(R.string.free_version_offline));
                pDialog.setConfirmText("متوجه شدم");
                pDialog.setConfirmClickListener(PracticesCallback.dismissListener);
                pDialog.show();
            } else {
                // ViewActivity receives the practice id of the clicked row under the extra name
                // id.
                Intent intent = new Intent(this, ViewActivity.class);
                intent.putExtra("id", practices.get(position).practiceId);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }
}

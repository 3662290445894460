/*
 * Robolectric tests that lay out BookAdapter and QuestionAdapter in a RecyclerView and check each
 * row's text, cover or lock icon. Clicks are recorded through each adapter's listener into the
 * shared clicked list. A last test builds each app.store model through its constructor and checks
 * that one chosen field keeps the value passed in.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.store.Category;
import app.store.Lesson;
import app.store.PracticeItem;
import app.store.UserProfile;
import app.store.VideoItem;
import dalderel.com.riazi_question.TestServer;
import dalderel.com.riazi_question8.R;

@RunWith(RobolectricTestRunner.class)
public class BookAndQuestionAdapterTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for every test method, so this list starts empty in each
     * test.
     */
    final List<Integer> clicked = new ArrayList<>();

    /**
     * Measuring and laying out at a fixed 480x1600 makes the RecyclerView bind and attach its
     * rows, so getChildAt finds them. Both two-row lists fit within that height.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void bookRowsShowNamesAndReportClicks() {
        List<Category> books = new ArrayList<>();
        for (String name : new String[] {"Algebra", "Geometry"}) {
            Category book = new Category();
            book.name = name;
            // Both books share the same cover, and only the first row's image is waited on.
            book.image = "cover.png";
            books.add(book);
        }
        BookAdapter adapter = new BookAdapter(context, books);
        adapter.listener = (view, position) -> clicked.add(position);
        RecyclerView list = show(adapter);

        assertEquals(2, list.getChildCount());
        assertEquals("Geometry", ((TextView) list.getChildAt(1).findViewById(R.id.bookName)).getText().toString());
        // The cover comes from the app's assets/books folder.
        ImageView cover = list.getChildAt(0).findViewById(R.id.bookImage);
        // The cover may load asynchronously, so the test polls until a drawable is set instead of
        // checking it at once.
        TestServer.waitFor(() -> cover.getDrawable() != null);
        list.getChildAt(1).performClick();
        // Clicking the second row records position 1, and nothing else was clicked.
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void lessonRowsShowLocksByProgressAndReportClicks() {
        List<Lesson> lessons = new ArrayList<>();
        // Progress values 0 and 1 give one row for each lock state.
        for (int progress = 0; progress < 2; progress++) {
            Lesson lesson = new Lesson();
            lesson.title = "Lesson " + progress;
            lesson.progress = progress;
            lessons.add(lesson);
        }
        // Nothing bought: no stored status.
        QuestionAdapter adapter = new QuestionAdapter(context, lessons);
        adapter.listener = (view, position) -> clicked.add(position);
        RecyclerView list = show(adapter);

        // With nothing bought, progress 0 shows the locked icon and progress 1 the unlocked one.
        // The loop index doubles as the progress value.
        int[] icons = {R.drawable.locked, R.drawable.unlocked};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals("Lesson " + i, ((TextView) row.findViewById(R.id.question_name)).getText().toString());
            ImageView lock = row.findViewById(R.id.imgLock);
            // The shadow's getCreatedFromResId tells which drawable resource the image was built
            // from.
            assertEquals(icons[i], shadowOf(lock.getDrawable()).getCreatedFromResId());
        }
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList(0), clicked);
    }

    @Test
    public void modelsKeepTheValuesTheyAreGiven() {
        // Each assertion checks that one constructor argument lands in the named field.
        assertEquals("cover.png", new Category(1, "Algebra", "cover.png", 0).image);
        assertEquals("one.html", new Lesson(1, "One", "First", "one.html", 2, 0, 0).file);
        assertEquals("test", new PracticeItem(1, "Exercise 1", 3, 0, 0, 0, "test", "", 0).name);
        assertEquals("Ch 1", new UserProfile(1, "Chapter 1", "Ch 1", 0, 0, 0).nickname);
        VideoItem video = new VideoItem(1, "Intro", "intro.mp4", "Teacher", "3:00", 0, 1, 0);
        assertEquals("intro.mp4", video.url);
    }
}

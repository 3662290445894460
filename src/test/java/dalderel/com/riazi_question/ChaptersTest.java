/*
 * Tests the chapter list, the exercise list, the answer screen and the about screen against the
 * bundled database and TestServer, together with the rules AppPreferences and ChapterDatabase
 * keep. The helpers open a screen with one int extra, find a list row, read the resource id an
 * icon was made from, and click a row and return the Intent it started. Each screen test starts in
 * the unlocked state; syncAndUseTheFreeAnswers then runs a splash sync and sets the visit count
 * equal to the two free answers, so only free chapters and exercises stay open. The last tests
 * corrupt or block the database file to check its replacement and its failure path.
 */
package dalderel.com.riazi_question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.NetworkDispatcher;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.drawer.ChapterDatabase;
import app.drawer.FullscreenChromeClient;
import app.store.AppPreferences;
import dalderel.com.riazi_question.activities.AboutUsActivity;
import dalderel.com.riazi_question.activities.BuyActivity;
import dalderel.com.riazi_question.activities.PracticesActivity;
import dalderel.com.riazi_question.activities.SplashActivity;
import dalderel.com.riazi_question.activities.TypeActivity;
import dalderel.com.riazi_question.activities.ViewActivity;
import dalderel.com.riazi_question8.R;

/** Chapters, exercises, the answer and the about screen, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ChaptersTest {
    final Context context = RuntimeEnvironment.getApplication();
    final AppPreferences prefs = new AppPreferences(context);

    @Before
    public void setUp() {
        TestServer.start();
        prefs.userPrefs.edit().putString("uid", "device-2").apply();
    }

    <T extends android.app.Activity> T open(Class<T> screen, String extra, int value) {
        // setup() runs create, start and resume, so the lists are laid out and their rows can be
        // found.
        return Robolectric.buildActivity(screen, new Intent(context, screen).putExtra(extra, value)).setup().get();
    }

    // The start's sync stores the server's free chapter '2', free exercise '2' and count of 2 free answers.
    void syncAndUseTheFreeAnswers() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The sync writes on another thread; waiting for the test count ensures the free ids are
        // stored too.
        TestServer.waitFor(() -> prefs.getTestCount() == 2);
        // Two visits against two free answers leaves none left.
        prefs.buyPrefs.edit().putInt("visit_count", 2).apply();
    }

    static View row(android.app.Activity activity, int list, int position) {
        // Only rows already laid out have a view holder; the tests only touch the first visible
        // rows.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static int icon(View row, int id) {
        // The shadow reports which drawable resource the image was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Intent clickRow(android.app.Activity activity, int list, int position) {
        row(activity, list, position).performClick();
        // Idling the main looper lets any click handling posted to it start its activity before
        // the Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void chapterListShowsTheBookWithLockIconsAndOpensItsExercises() {
        TypeActivity type = open(TypeActivity.class, "book_id", 1);
        // Book 1 holds four chapters in the bundled database.
        assertEquals(4, ((RecyclerView) type.findViewById(R.id.chapters_list)).getAdapter().getItemCount());
        View first = row(type, R.id.chapters_list, 0);
        assertEquals("فصل اول", ((TextView) first.findViewById(R.id.chapter_name)).getText().toString());
        assertEquals("عددهای صحیح و گویا", ((TextView) first.findViewById(R.id.chapter_nice_name)).getText().toString());
        assertEquals(R.drawable.unlocked, icon(first, R.id.imgLock));
        Intent exercises = clickRow(type, R.id.chapters_list, 1);
        assertEquals(PracticesActivity.class.getName(), exercises.getComponent().getClassName());
        // The second row opens chapter 2: the row at position 1 carries id 2.
        assertEquals(2, exercises.getIntExtra("chapter_id", 0));

        // Free answers used up: only the free chapter stays open; a paid user sees no lock at all.
        syncAndUseTheFreeAnswers();
        type = open(TypeActivity.class, "book_id", 1);
        // Chapter 1 is now locked, while chapter 2, stored by the sync as the free one, stays
        // unlocked.
        assertEquals(R.drawable.locked, icon(row(type, R.id.chapters_list, 0), R.id.imgLock));
        assertEquals(R.drawable.unlocked, icon(row(type, R.id.chapters_list, 1), R.id.imgLock));
        prefs.setStatus(1);
        type = open(TypeActivity.class, "book_id", 1);
        // With status 1 the lock icon is hidden, not replaced by the unlocked icon.
        assertEquals(View.INVISIBLE, row(type, R.id.chapters_list, 0).findViewById(R.id.imgLock).getVisibility());
    }

    @Test
    public void exercisesOpenTheirAnswerOrTheBuyDialogOrTheOfflineNotice() {
        PracticesActivity practices = open(PracticesActivity.class, "chapter_id", 1);
        assertEquals("پاسخ تمرین های فصل اول", ((TextView) practices.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("کار در کلاس صفحه (4)", ((TextView) row(practices, R.id.practices_list, 0)
                .findViewById(R.id.practice_name)).getText().toString());
        Intent answer = clickRow(practices, R.id.practices_list, 0);
        assertEquals(ViewActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(1, answer.getIntExtra("id", 0));

        // Free answers used up: a locked exercise offers the full version, a free one still opens.
        syncAndUseTheFreeAnswers();
        practices = open(PracticesActivity.class, "chapter_id", 1);
        assertEquals(R.drawable.locked, icon(row(practices, R.id.practices_list, 0), R.id.practice_icon));
        // The second exercise is the free one and still opens its answer.
        assertEquals(ViewActivity.class.getName(), clickRow(practices, R.id.practices_list, 1).getComponent().getClassName());
        clickRow(practices, R.id.practices_list, 0);
        // OK on the offer dialog leads to the buy screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(BuyActivity.class.getName(), shadowOf(practices).getNextStartedActivity().getComponent().getClassName());

        // Offline, a free user gets a notice instead of the answer.
        prefs.buyPrefs.edit().putInt("visit_count", 0).apply();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // No answer screen is started; a notice dialog is shown instead.
        assertEquals(null, clickRow(practices, R.id.practices_list, 0));
        assertEquals(context.getString(R.string.free_version_offline),
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        // Chapter 4 has no exercises, so the empty card replaces the list.
        PracticesActivity empty = open(PracticesActivity.class, "chapter_id", 4);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.cardEmpty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.practices_list).getVisibility());
    }

    @Test
    public void answerScreenShowsTheAnswerWithBannerAndCountsTheVisit() {
        ViewActivity view = open(ViewActivity.class, "id", 2);
        WebView answer = view.findViewById(R.id.answer_view);
        // The answer's HTML is loaded with loadDataWithBaseURL, so its text can be read from the
        // shadow.
        assertTrue(shadowOf(answer).getLastLoadDataWithBaseURL().data.contains("1/2 + 1/3 = 5/6"));
        assertTrue(shadowOf(answer).getWebChromeClient() instanceof FullscreenChromeClient);
        assertEquals("تمرین", ((TextView) view.findViewById(R.id.txt_title)).getText().toString());
        // Opening an answer once raises the visit count from 0 to 1.
        assertEquals(1, prefs.getVisitCount());
        View banner = view.findViewById(R.id.imgTopBanner);
        // The banner turns visible only after the server's reply, which arrives on another thread.
        TestServer.waitFor(() -> banner.getVisibility() == View.VISIBLE);

        // The buy dialog is shown twice: its close button only dismisses it, its OK button opens
        // the buy screen.
        view.showBuyDialog(view);
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.dialogClose).performClick();
        assertFalse(buy.isShowing());
        view.showBuyDialog(view);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(BuyActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listBannerStaysHiddenWhenTheServerGivesNoImage() {
        PracticesActivity practices = open(PracticesActivity.class, "chapter_id", 1);
        View banner = practices.findViewById(R.id.imgTopBanner);
        // Making the banner visible first means the wait proves that loadBanner hid it.
        banner.setVisibility(View.VISIBLE);
        practices.commonMethods.loadBanner("list", null);
        TestServer.waitFor(() -> banner.getVisibility() == View.GONE);
        assertFalse(banner.hasOnClickListeners());
        // Every request goes through one queue, so another banner starts no more network threads.
        long threads = networkThreads();
        practices.commonMethods.loadBanner("list", null);
        assertEquals(threads, networkThreads());
    }

    static long networkThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void aboutScreenShowsItsText() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(about.findViewById(R.id.drawer_layout).isShown());
        // The about text is the toolbar's next sibling in their shared parent.
        assertEquals(context.getString(R.string.about_text), ((TextView) ((android.view.ViewGroup) about
                .findViewById(R.id.toolbar).getParent()).getChildAt(1)).getText().toString());
    }

    @Test
    public void statusIsBoundToTheDeviceIdAndFreeIdsMatchWhole() {
        prefs.setStatus(1);
        assertEquals(1, prefs.readStatus());
        prefs.userPrefs.edit().putString("uid", "another-device").apply();
        // The stored status counts only for the uid it was set under: another uid reads 0.
        assertEquals(0, prefs.readStatus());
        prefs.buyPrefs.edit().putString("free_practice", "'11',").apply();
        // Ids are matched with their quotes, so "1" is not found inside "'11',".
        assertFalse(prefs.isPracticeFree("1"));
        assertTrue(prefs.isPracticeFree("11"));
        prefs.buyPrefs.edit().putString("main_price", "7000").apply();
        assertEquals(7000, prefs.getMainPrice());
        // The price stored as the string "7000" is read as 7000, and afterwards it is also found
        // as an int under the same key.
        assertEquals(7000, prefs.buyPrefs.getInt("main_price", 0));
    }

    @Test
    public void aDatabaseOfAnotherVersionIsReplacedFromAssets() {
        // Opening the database once installs the file from assets.
        new ChapterDatabase(context, null, null, 0, 14).close();
        File file = new File(context.getApplicationInfo().dataDir, "files/icon_fonts.ttf");
        SQLiteDatabase stale = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Emptying the chapters and setting version 2 leave a file whose version differs from the
        // bundled one.
        stale.execSQL("DELETE FROM chapters");
        stale.setVersion(2);
        stale.close();

        ChapterDatabase db = new ChapterDatabase(context, null, null, 0, 14);
        // The next open replaces the file: the four chapters are back and the version reads 1
        // again.
        assertEquals(4, db.getChapters(1).size());
        assertEquals(1, db.getReadableDatabase(db.key).getVersion());
        // An unknown chapter id gives a chapter with an empty name.
        assertEquals("", db.getChapter(99).name);
    }

    @Test
    public void aDatabaseThatCanBeNeitherInstalledNorOpenedIsGivenUp() throws Exception {
        // A folder stands where the file goes: opening and replacing it both fail.
        File files = new File(context.getApplicationInfo().dataDir, "files");
        // The folder made under the database's path blocks both opening the file and copying it
        // there.
        assertTrue(new File(files, "icon_fonts.ttf/folder").mkdirs());
        assertNull(new ChapterDatabase(context, null, null, 0, 14).database);
        // The files folder is a plain file: the copy fails and the file stays absent.
        new File(files, "icon_fonts.ttf/folder").delete();
        new File(files, "icon_fonts.ttf").delete();
        // With its two entries deleted the files folder is empty, so it can be deleted and a plain
        // file made in its place.
        assertTrue(files.delete() && files.createNewFile());
        assertNull(new ChapterDatabase(context, null, null, 0, 14).database);
    }
}

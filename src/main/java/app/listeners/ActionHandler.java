/*
 * Serves as one callback object for several Volley replies and a SweetAlert button, and picks its
 * behaviour from the type set by whichever constructor built it. Type 1 copies the server's init
 * reply into AppPreferences: purchase status, prices, referral data, app and database update
 * notices, store, registration and screen flags, and free content. Type 2 appends one page of
 * videos to the list screen and manages its trailing loading row, and the default branch, used by
 * type 3, shows or hides a banner image. The dialog click opens a link, and checked JSON
 * exceptions that escape a branch are rethrown unchecked.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.VideoAdapter;
import app.drawer.SidebarController;
import app.store.AppPreferences;
import app.store.VideoItem;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dalderel.com.riazi_question.activities.MainActivity;
import dalderel.com.riazi_question.activities.SplashActivity;
import dalderel.com.riazi_question.activities.VideoListActivity;
import dalderel.com.riazi_question8.R;

/**
 * Each constructor fixes type and stores its two arguments in first and second, in order: String
 * and MainActivity give 0, AppPreferences and SplashActivity give 1, VideoListActivity and a list
 * give 2, and ImageView and Context give 3. Each branch casts the fields back to the types that
 * its constructor stored.
 */
public final class ActionHandler implements SweetAlertDialog.OnSweetClickListener, Response.Listener {
    // Selects which callback this instance stands for; set by the constructor used.
    public final int type;
    /**
     * First constructor argument, whose real class depends on type; a cast in a branch that
     * doesn't match it throws ClassCastException.
     */
    public final Object first;
    /**
     * Second constructor argument: the host activity, the item list or the context, depending on
     * type.
     */
    public final Object second;

    /**
     * Expects the type 0 fields, a link string and a MainActivity. It dismisses the dialog with
     * its animation and then starts an ACTION_VIEW intent for the parsed link.
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        String link = (String) first;
        Activity activity = (MainActivity) second;
        sweetAlertDialog.dismissWithAnimation();
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
    }

    @Override
    public void onResponse(Object obj) {
        // Wraps every branch so that a JSONException from type 2, which has no inner catch,
        // reaches sneakyThrow, because Response.Listener.onResponse declares no checked
        // exceptions.
        try {
            switch (type) {
                case 1: {
                    AppPreferences userModel = (AppPreferences) first;
                    SplashActivity splashActivity = (SplashActivity) second;
                    JSONObject response = (JSONObject) obj;
                    if ("release".equals("debug"))
                        Log.i("SplashActivity", "init onResponse: " + response);

                    try {
                        // Syncs purchase status both ways. If it is 0 locally and 1 from the
                        // server, the purchase is saved and, when the splash activity's
                        // iconFontInstalled flag is set, the type screen opens at once. If it is 1
                        // locally and 0 from the server, the purchase is revoked, and equal values
                        // change nothing.
                        if (userModel.readStatus() == 0 && response.getInt("buy_status") == 1) {
                            userModel.setStatus(1);
                            if (splashActivity.iconFontInstalled) {
                                SidebarController sidebarController = splashActivity.commonMethods;
                                sidebarController.openTypeActivity();
                            }
                        } else if (userModel.readStatus() == 1 && response.getInt("buy_status") == 0) {
                            userModel.setStatus(0);
                        }
                        // Writes each price field only when it differs from the stored value;
                        // Objects.equals compares safely even when the stored label is null.
                        if (!Objects.equals(userModel.getPriceLabel(), response.getString("price_label"))) {
                            String price = response.getString("price_label");
                            SharedPreferences.Editor editor = userModel.buyPrefs.edit();
                            editor.putString("price_label", price);
                            editor.apply();
                        }
                        if (userModel.getMainPrice() != response.getInt("main_price")) {
                            userModel.setMainPrice(response.getInt("main_price"));
                        }
                        if (!Objects.equals(userModel.getOffPriceLabel(), response.getString("off_price_label"))) {
                            String price2 = response.getString("off_price_label");
                            SharedPreferences.Editor editor = userModel.buyPrefs.edit();
                            editor.putString("off_price_label", price2);
                            editor.apply();
                        }
                        // Referral code and count overwrite the stored values only when the server
                        // sends a non-empty string, so an empty string keeps the old value. A
                        // missing key makes getString throw, which ends the whole update at the
                        // inner catch; blocks already applied above stay saved.
                        String refCode = response.getString("ref_code");
                        if (!(refCode == null || refCode.length() == 0)) {
                            String code = response.getString("ref_code");
                            SharedPreferences.Editor editor = userModel.buyPrefs.edit();
                            editor.putString("ref_code", code);
                            editor.apply();
                        }
                        String refCount = response.getString("ref_count");
                        if (!(refCount == null || refCount.length() == 0)) {
                            String refCount2 = response.getString("ref_count");
                            SharedPreferences.Editor editor = userModel.buyPrefs.edit();
                            editor.putString("ref_count", refCount2);
                            editor.apply();
                        }
                        // Compares the referral price as an int, so it is written only when the
                        // number changes, for example from 5000 to 7000.
                        if (response.getInt("ref_price") != userModel.getRefPrice()) {
                            userModel.setRefPrice(response.getInt("ref_price"));
                        }
                        // When have_update is true, the message, link and force flag replace the
                        // app update notice. Otherwise updatePrefs is cleared, so a notice saved
                        // on an earlier launch is gone once the server stops sending it.
                        if (response.getBoolean("have_update")) {
                            String updateMessage = response.getString("update_message");
                            String updateLink = response.getString("update_link");
                            boolean isForce = response.getBoolean("force_update");
                            android.content.SharedPreferences.Editor editor = userModel.updatePrefs.edit();
                            editor.putString("message", updateMessage);
                            editor.putString("link", updateLink);
                            editor.putBoolean("force", isForce);
                            editor.apply();
                        } else {
                            android.content.SharedPreferences.Editor editor = userModel.updatePrefs.edit();
                            editor.clear();
                            editor.apply();
                        }
                        // Database update details are saved through saveUpdateMessage together
                        // with the version number. When there is no update, dbUpdatePrefs is
                        // cleared in the same way as the app notice.
                        if (response.getBoolean("db_have_update")) {
                            String updateMessage = response.getString("db_update_message");
                            String updateLink = response.getString("db_update_link");
                            int dbVersion = response.getInt("db_version");
                            String dbChangeMessage = response.getString("db_change_message");
                            boolean isForce2 = response.getBoolean("db_force_update");
                            userModel.saveUpdateMessage(updateMessage, updateLink, dbVersion, dbChangeMessage, isForce2);
                        } else {
                            android.content.SharedPreferences.Editor editor = userModel.dbUpdatePrefs.edit();
                            editor.clear();
                            editor.apply();
                        }
                        // Switches the active store only when change_store is non-empty, so an
                        // empty value leaves the current store as it is.
                        String changeStore = response.getString("change_store");
                        if (!(changeStore == null || changeStore.length() == 0)) {
                            String storeName = response.getString("change_store");
                            userModel.setActiveStore(storeName);
                        }
                        // An empty value leaves is_register unchanged. Otherwise getBoolean parses
                        // the value, accepting a JSON boolean or the strings true or false, and
                        // throwing for anything else.
                        String hasMobileNumber = response.getString("have_mobile_number");
                        if (!(hasMobileNumber == null || hasMobileNumber.length() == 0)) {
                            boolean haveMobileNumber = response.getBoolean("have_mobile_number");
                            android.content.SharedPreferences.Editor editor = userModel.buyPrefs.edit();
                            editor.putBoolean("is_register", haveMobileNumber);
                            editor.apply();
                        }
                        // Follows the same rule as have_mobile_number: an empty string keeps the
                        // stored allow_screen flag.
                        String allowScreen = response.getString("allow_screen");
                        if (!(allowScreen == null || allowScreen.length() == 0)) {
                            boolean isAllow = response.getBoolean("allow_screen");
                            android.content.SharedPreferences.Editor editor = userModel.buyPrefs.edit();
                            editor.putBoolean("allow_screen", isAllow);
                            editor.apply();
                        }
                        String site = response.getString("site");
                        // Stores the site only once: a non-empty server value is ignored when
                        // getSite() already returns a non-empty string.
                        if (!(site == null || site.length() == 0) && userModel.getSite().length() == 0) {
                            String site2 = response.getString("site");
                            SharedPreferences.Editor editor = userModel.buyPrefs.edit();
                            editor.putString("site", site2);
                            editor.apply();
                        }
                        // The free chapters and exercises, and the count of free answers.
                        SharedPreferences.Editor editor = userModel.buyPrefs.edit();
                        // Writes these three values on every reply that gets this far, without any
                        // change check, so they mirror the latest reply.
                        editor.putString("free_chapter", response.getString("free_chapter"));
                        editor.putString("free_practice", response.getString("free_practice"));
                        editor.putInt("test_count", response.getInt("test_count"));
                        editor.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                case 2: {
                    // Handles one page of the paginated video list, and nothing happens unless
                    // status is 1. The constructor's items list receives this page's entries,
                    // which are then copied into the adapter.
                    VideoListActivity videoListActivity = (VideoListActivity) first;
                    ArrayList<VideoItem> items = (ArrayList) second;
                    JSONObject response2 = (JSONObject) obj;
                    if (response2.getInt("status") == 1) {
                        // Only the first page hides the progress bar; later pages are signalled by
                        // the adapter's loading row instead.
                        if (videoListActivity.currentPage == 1) {
                            ProgressBar progressBar = videoListActivity.progressBar;
                            progressBar.setVisibility(View.GONE);
                        }
                        JSONObject data = response2.getJSONObject("data");
                        videoListActivity.lastPage = data.getInt("last_page");
                        JSONArray dataArray = data.getJSONArray("data");

                        // An empty first page swaps the list for the empty-state card, while an
                        // empty later page simply adds no rows.
                        if (dataArray.length() <= 0 && videoListActivity.currentPage == 1) {
                            ViewGroup view = videoListActivity.recyclerView;
                            view.setVisibility(View.GONE);
                            videoListActivity.findViewById(R.id.cardEmpty).setVisibility(View.VISIBLE);
                        }
                        for (int i = 0, size = dataArray.length(); i < size; i++) {
                            JSONObject videoObject = dataArray.getJSONObject(i);
                            // Each entry starts from the same blank constructor call used for the
                            // loading row, then gets its title, url, teacher, duration and free
                            // flag from the JSON object.
                            VideoItem item = new VideoItem(0, null, null, null, null, 0, 0, 127);
                            videoObject.getInt("id");
                            String title = videoObject.getString("title");
                            item.title = title;
                            String url = videoObject.getString("url");
                            item.url = url;
                            String teacher = videoObject.getString("teacher");
                            item.teacher = teacher;
                            String duration = videoObject.getString("duration");
                            item.duration = duration;
                            item.free = videoObject.getInt("free");
                            items.add(item);
                        }
                        // Drops the loading row added for the previous page.
                        if (videoListActivity.currentPage != videoListActivity.firstPage) {
                            VideoAdapter videoAdapter = videoListActivity.adapter;
                            videoAdapter.hasMore = false;
                            int index = videoAdapter.items.size() - 1;
                            videoAdapter.items.remove(index);
                            videoAdapter.notifyItemRangeRemoved(index, 1);
                        }
                        VideoAdapter videoAdapter2 = videoListActivity.adapter;
                        // Adds rows one by one after the loading row is gone, so the new page
                        // follows the earlier pages in order.
                        Iterator<VideoItem> it = items.iterator();
                        while (it.hasNext()) {
                            videoAdapter2.addItem(it.next());
                        }
                        SwipeRefreshLayout swipeRefreshLayout = videoListActivity.swipeRefresh;
                        swipeRefreshLayout.setRefreshing(false);
                        int i2 = videoListActivity.currentPage;
                        // While currentPage is below lastPage, for example page 2 of 5, a blank
                        // item is appended as the loading row and hasMore is set. On the last
                        // page, isLastPage is set instead and no loading row is added.
                        if (i2 < videoListActivity.lastPage) {
                            VideoAdapter videoAdapter3 = videoListActivity.adapter;
                            videoAdapter3.hasMore = true;
                            videoAdapter3.addItem(new VideoItem(0, null, null, null, null, 0, 0, 127));
                        } else {
                            videoListActivity.isLastPage = true;
                        }
                        // isLoading is cleared only inside the status 1 path; any other status
                        // leaves it unchanged.
                        videoListActivity.isLoading = false;
                    }
                    return;
                }
                default: {
                    // Any type other than 1 and 2 lands here, and only the type 3 constructor
                    // stores an ImageView and a Context. An empty image path hides the view;
                    // otherwise Glide loads the image into it.
                    ImageView imageView = (ImageView) first;
                    Context context = (Context) second;
                    JSONObject response3 = (JSONObject) obj;
                    try {
                        String imagePath = response3.getString("image");
                        String link = response3.getString("url");
                        if (!Objects.equals(imagePath, "")) {
                            imageView.setVisibility(View.VISIBLE);
                            Glide.with(context).load(imagePath).into(imageView);
                            // A non-empty url makes a tap open it through OpenLinkListener type 0;
                            // with an empty url, the view keeps whatever click listener it already
                            // had.
                            if (!Objects.equals(link, "")) {
                                imageView.setOnClickListener(new OpenLinkListener(link, context, 0));
                            }
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // The generic parameter of sneakyThrow is inferred as an unchecked type here, so its
            // cast does nothing at runtime and the original throwable leaves onResponse as it is.
            // The throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    public ActionHandler(ImageView imageView, Context context) {
        this.type = 3;
        this.first = imageView;
        this.second = context;
    }

    public ActionHandler(String link, MainActivity activity) {
        this.type = 0;
        this.first = link;
        this.second = activity;
    }

    /**
     * The SplashActivity supplies iconFontInstalled and commonMethods, which the status sync uses.
     */
    public ActionHandler(AppPreferences userModel, SplashActivity activity) {
        this.type = 1;
        this.first = userModel;
        this.second = activity;
    }

    public ActionHandler(VideoListActivity activity, ArrayList items) {
        this.type = 2;
        this.first = activity;
        this.second = items;
    }

    // Rethrows checked exceptions (such as JSONException) unwrapped from the listener.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type T is never checked, so the throwable is thrown unchanged and
        // no ClassCastException arises.
        throw (T) thrown;
    }
}

/*
 * Lists VideoItem entries with a title, teacher, duration and thumbnail icon, and can show the
 * last position as a loading row for paged lists. The constructor computes a purchase flag once by
 * Base64-decoding and reversing a stored status and comparing it with the stored uid.
 * getItemViewType picks the loading holder for the last position while hasMore is set.
 * onBindViewHolder calls each holder's bind, and only the video holder fills in data. Callers
 * append rows through addItem, which notifies a one-row insertion.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.Charset;
import java.util.List;

import app.drawer.SidebarController;

import app.store.VideoItem;

import java.nio.charset.StandardCharsets;

import dalderel.com.riazi_question8.R;

public final class VideoAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Modified in place by addItem, so the list passed in must be mutable.
     */
    public final List<VideoItem> items;

    /**
     * While true, the element at the last position is drawn as the loading row and its own data is
     * not displayed.
     */
    public boolean hasMore;
    public VideoClickListener listener;

    /**
     * 1 when the decoded status equals the stored uid, otherwise 0. It is fixed after
     * construction.
     */
    public int unlocked;

    public VideoAdapter(Context c, List<VideoItem> items, SidebarController sidebarController) {
        this.items = items;
        int i = 0;
        SharedPreferences sharedPreferences = c.getSharedPreferences("buy_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences userPrefs = c.getSharedPreferences("user_id_shared_pref", Context.MODE_PRIVATE);
        c.getSharedPreferences("first_user_view", Context.MODE_PRIVATE);
        c.getSharedPreferences("update_app", Context.MODE_PRIVATE);
        c.getSharedPreferences("db_update_app", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("status", "");

        // An empty or missing status skips decoding and leaves the flag at 0.
        if (!(string.length() == 0)) {
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = string.getBytes(charset);

            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which
            // propagates out of the constructor.
            byte[] decode = Base64.decode(bytes, Base64.DEFAULT);
            String str = new String(decode, charset);
            // Reversing the decoded text means a match needs the status to hold the Base64 of the
            // uid written backwards.
            String sb = new StringBuilder(str).reverse().toString();
            if (sb.equals(userPrefs.getString("uid", ""))) {
                i = 1;
            }
        }

        this.unlocked = i;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Loading rows run the base bind, which only calls their empty bindViews. Video rows
        // override bind and use the position.
        holder.bind(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder loadingViewHolder;
        // Type 0 comes from getItemViewType for the loading row, and every other type gets a video
        // row.
        if (viewType == 0) {
            loadingViewHolder = new LoadingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout._recycler_loading, viewGroup, false));
        } else {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout._video_item, viewGroup, false);
            loadingViewHolder = new VideoViewHolder(inflate);
        }
        return loadingViewHolder;
    }

    public final void addItem(VideoItem videoResponse) {
        this.items.add(videoResponse);
        // After add, the new item sits at size - 1. For example, growing from 4 to 5 items
        // notifies an insert at index 4.
        notifyItemRangeInserted(this.items.size() - 1, 1);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // The last row shows a loading indicator while more items are expected
    @Override
    public int getItemViewType(int position) {
        if (hasMore) {
            // With 10 items and hasMore set, position 9 returns 0 for the loading row and
            // positions 0 to 8 return 1.
            return position == this.items.size() - 1 ? 0 : 1;
        }
        return 1;
    }

    public interface VideoClickListener {
        void onItemClick(View view, int position);
    }

    public final class LoadingViewHolder extends BaseViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
        }

        /**
         * There is nothing to bind, since the row only shows its inflated loading layout.
         */
        @Override
        public void bindViews() {

        }
    }

    public final class VideoViewHolder extends BaseViewHolder implements View.OnClickListener {
        public ImageView thumbnailView;
        public TextView durationView;
        public TextView teacherView;
        public TextView titleView;
        public VideoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.video_title);
            durationView = view.findViewById(R.id.video_duration);
            teacherView = view.findViewById(R.id.video_teacher);
            thumbnailView = view.findViewById(R.id.img_cover);
            // Each video row handles its own taps through onClick below.
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            VideoClickListener videoClickListener = listener;
            if (videoClickListener != null) {
                // The listener gets the row's position at tap time, which can be NO_POSITION
                // during a layout change.
                videoClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public void bindViews() {

        }

        @Override
        public void bind(int position) {
            VideoItem videoResponse = items.get(position);
            titleView.setText(videoResponse.title);
            teacherView.setText(videoResponse.teacher);
            durationView.setText(videoResponse.duration);
            // The locked image appears only when the video is not free and the purchase flag is 0.
            // For example, free 0 with unlocked 1 shows the video icon.
            if (videoResponse.free == 0 && unlocked == 0) {
                thumbnailView.setImageResource(R.drawable.locked);
            } else {
                thumbnailView.setImageResource(R.drawable.vicon);
            }
        }
    }
}

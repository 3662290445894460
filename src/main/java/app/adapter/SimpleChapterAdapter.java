/*
 * Renders UserProfile entries as chapter rows using the same layout as the chapter list, but every
 * row gets the same video icon where the lock would be. Binding depends only on each list item's
 * name and nickname, with no purchase or visit checks. Taps are forwarded to the optional listener
 * with the row's current adapter position. The SidebarController argument is accepted but not
 * stored.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.drawer.SidebarController;

import app.store.AppPreferences;
import app.store.UserProfile;

import dalderel.com.riazi_question8.R;

public final class SimpleChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not set by the constructor, so taps are dropped until a caller assigns it.
     */
    public VideoChapterClickListener listener;
    public final LayoutInflater inflater;
    /**
     * Kept by reference, so the owner must notify the adapter after changing it.
     */
    public final List<UserProfile> items;

    public AppPreferences userModel;

    public SimpleChapterAdapter(Context context, List<UserProfile> items, SidebarController sidebarController) {
        this.items = items;
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        AppPreferences appPreferences = new AppPreferences(context);
        this.userModel = appPreferences;
        appPreferences.readStatus();
        this.userModel.getVisitCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout._chapter_item, viewGroup, false);
        // Reuses the chapter row layout, so this holder looks up the same chapter_name,
        // chapter_nice_name and imgLock ids.
        return new ChapterViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
        UserProfile user = this.items.get(position);
        chapterViewHolder.nameView.setText(user.name);
        chapterViewHolder.niceNameView.setText(user.nickname);
        // The imgLock view always gets the video icon here, whatever the item holds.
        chapterViewHolder.lockView.setImageResource(R.drawable.vicon);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView lockView;
        public TextView nameView;
        public TextView niceNameView;

        public ChapterViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.chapter_name);
            this.niceNameView = view.findViewById(R.id.chapter_nice_name);
            this.lockView = view.findViewById(R.id.imgLock);
            // The holder receives its row's clicks and passes them to the adapter-level listener.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            VideoChapterClickListener videoChapterClickListener = SimpleChapterAdapter.this.listener;
            if (videoChapterClickListener != null) {
                // The position is taken when the tap happens, so it reflects later inserts or
                // removals. It may be NO_POSITION during a layout change.
                videoChapterClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Callers implement this to receive the tapped row view and its adapter position.
     */
    public static interface VideoChapterClickListener {
        void onItemClick(View view, int position);
    }
}

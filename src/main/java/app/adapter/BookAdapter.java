/*
 * Binds a list of Category entries to book rows, each showing the category's name and a cover
 * image that Glide loads from the app's asset folder. Every row is inflated from the same layout.
 * Each holder registers itself as the click listener of its row and forwards taps to the adapter's
 * optional listener with the row's current adapter position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.store.Category;

import dalderel.com.riazi_question8.R;

public final class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The constructor does not set this, so taps are ignored until a caller assigns it.
     */
    public BookClickListener listener;
    public final LayoutInflater inflater;
    /**
     * Kept by reference rather than copied, so a caller that changes the list must notify the
     * adapter itself.
     */
    public final List<Category> items;

    public BookAdapter(Context c, List<Category> items) {
        this.items = items;
        LayoutInflater from = LayoutInflater.from(c);
        this.inflater = from;
        this.context = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout._book_item, viewGroup, false);
        return new BookViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        Category category = this.items.get(position);
        bookViewHolder.nameView.setText(category.name);
        // Book covers are bundled in the app's assets
        final String path = "file:///android_asset/books/" + category.image;
        Glide.with(context).load(path).into(bookViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static interface BookClickListener {
        void onItemClick(View view, int position);
    }

    public final class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView nameView;

        public BookViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.bookName);
            imageView = view.findViewById(R.id.bookImage);
            // The holder is the row's click handler, so each tap goes through onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            BookClickListener bookClickListener = BookAdapter.this.listener;
            if (bookClickListener != null) {
                // getAdapterPosition gives the row's current index after pending updates, not the
                // index at bind time. It can be RecyclerView.NO_POSITION while a layout change is
                // in progress.
                bookClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}

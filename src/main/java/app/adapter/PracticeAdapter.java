/*
 * Lists PracticeItem entries as rows labelled with the practice name and its page number, and
 * picks each row's icon from the purchase status and the free-practice records in AppPreferences.
 * The visit count is captured once in the constructor. The status, the test count and the free
 * flag are read again on every bind. Taps go to the optional listener with the row's current
 * adapter position.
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
import app.store.PracticeItem;

import dalderel.com.riazi_question8.R;

public final class PracticeAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PracticeClickListener listener;
    /**
     * Kept by reference rather than copied, so the owner must notify the adapter after changing
     * it.
     */
    public final List<PracticeItem> items;
    public final LayoutInflater inflater;
    public AppPreferences userModel;

    /**
     * Snapshot taken at construction. Once it reaches the stored test count, a practice stays
     * locked unless its id is marked free.
     */
    public int visitCount;

    public PracticeAdapter(Context context, List<PracticeItem> practiceItems, SidebarController sidebarController) {
        this.items = practiceItems;
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        AppPreferences appPreferences = new AppPreferences(context);
        this.userModel = appPreferences;
        this.visitCount = appPreferences.getVisitCount();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout._practice_item, viewGroup, false);
        return new PracticeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PracticeViewHolder practiceViewHolder = (PracticeViewHolder) holder;
        PracticeItem practiceItem = this.items.get(position);
        TextView practiceNameView = practiceViewHolder.nameView;
        // For the name "Algebra" and page 12, the label reads "Algebra صفحه (12)".
        practiceNameView.setText(practiceItem.name + " صفحه (" + practiceItem.pageNumber + ')');

        // Status zero selects the lock logic. Any other status shows the book icon on every row.
        if (userModel.readStatus() == 0) {
            // Locked practices keep the icon from the layout
            if (userModel.readStatus() == 0
                    && visitCount >= userModel.getTestCount()
                    && !userModel.isPracticeFree(String.valueOf(practiceItem.practiceId))) {
                // The early return leaves the icon the view already has. For example, visitCount 5
                // with a test count of 3 and an id not marked free returns here, while visitCount
                // 2 does not.
                return;
            }

            // Reached when the visit count is below the test count or the practice id is marked
            // free.
            practiceViewHolder.iconView.setImageResource(R.drawable.unlocked);
        } else {
            practiceViewHolder.iconView.setImageResource(R.drawable.book_icon);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


        public interface PracticeClickListener {
            void onItemClick(View view, int position);
        }


        public final class PracticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView iconView;
            public TextView nameView;

            public PracticeViewHolder(View view) {
                super(view);
                this.nameView = view.findViewById(R.id.practice_name);
                this.iconView = view.findViewById(R.id.practice_icon);
                // Each row forwards its own taps through onClick below.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                PracticeClickListener practiceClickListener = PracticeAdapter.this.listener;
                if (practiceClickListener != null) {
                    // The listener gets the row's position at tap time, which can be NO_POSITION
                    // during a layout change.
                    practiceClickListener.onItemClick(view, getAdapterPosition());
                }
            }
        }
    }

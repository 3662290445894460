/*
 * Shows Lesson titles with a lock indicator driven by a purchase flag that the constructor
 * computes once from two SharedPreferences files. The stored status string is Base64-decoded,
 * reversed and compared to the stored user id. A match sets unlocked to 1, and anything else
 * leaves it at 0. Each bind picks the indicator from that flag and the lesson's progress. Taps are
 * forwarded to the optional listener with the row's current adapter position.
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
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.store.Lesson;

import dalderel.com.riazi_question8.R;

public final class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public QuestionClickListener listener;
    public final LayoutInflater inflater;
    /**
     * Kept by reference, so list changes by the owner need a notify call.
     */
    public final List<Lesson> items;

    /**
     * 1 when the decoded status matches the stored uid, otherwise 0. It is computed only in the
     * constructor and does not follow later changes to the preferences.
     */
    public int unlocked;

    public QuestionAdapter(Context context, List<Lesson> items) {
        this.items = items;
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        // Stays 0 unless every step below succeeds and the strings match.
        int i = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("buy_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences userPrefs = context.getSharedPreferences("user_id_shared_pref", Context.MODE_PRIVATE);
        context.getSharedPreferences("first_user_view", Context.MODE_PRIVATE);
        context.getSharedPreferences("update_app", Context.MODE_PRIVATE);
        context.getSharedPreferences("db_update_app", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("status", "");
        // A missing status falls back to the empty default, which skips decoding and leaves the
        // flag at 0.
        if (!(string.length() == 0)) {
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = string.getBytes(charset);
            // Base64.decode throws IllegalArgumentException on malformed input, and that exception
            // would leave the constructor.
            byte[] decode = Base64.decode(bytes, Base64.DEFAULT);
            String str = new String(decode, charset);
            // The decoded text is reversed before the comparison, so a match needs the status to
            // hold the Base64 of the uid written backwards.
            String sb = new StringBuilder(str).reverse().toString();
            if (sb.equals(userPrefs.getString("uid", ""))) {
                i = 1;
            }
        }

        this.unlocked = i;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout._question_recycler_row, viewGroup, false);
        return new QuestionViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder lessonViewHolder = (QuestionViewHolder) holder;
        Lesson lesson = this.items.get(position);
        lessonViewHolder.nameView.setText(lesson.title);
        // The order of checks matters. Progress 0 with unlocked 0 shows the locked icon. Unlocked
        // 1 hides the indicator on every row. Any other case, meaning nonzero progress without the
        // flag, shows the unlocked icon.
        if (lesson.progress == 0 && unlocked == 0) {
            lessonViewHolder.lockView.setImageResource(R.drawable.locked);
        } else if (unlocked == 1) {
            lessonViewHolder.lockView.setVisibility(View.GONE);
        } else {
            lessonViewHolder.lockView.setImageResource(R.drawable.unlocked);

        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }



    public interface QuestionClickListener {
        void onItemClick(View view, int position);
    }


    public final class QuestionViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public ImageView lockView;

        public TextView nameView;

        public QuestionViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.question_name);

            this.lockView = view.findViewById(R.id.imgLock);

            // Each holder handles taps on its own row.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            QuestionClickListener questionClickListener = QuestionAdapter.this.listener;
            if (questionClickListener != null) {
                // The position comes from getAdapterPosition at tap time and may be NO_POSITION
                // during layout changes.
                questionClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}

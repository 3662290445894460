/*
 * Abstract RecyclerView holder whose default bind ignores the position and calls the subclass's
 * bindViews.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public abstract void bindViews();

    public BaseViewHolder(View view) {
        super(view);
    }

    public void bind(int position) {
        bindViews();
    }
}

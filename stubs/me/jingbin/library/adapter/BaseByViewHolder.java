// Stand-in for the recycler-view helper library, not the real one: the holder of one inflated row,
// with a shortcut to fill a TextView in it.
package me.jingbin.library.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseByViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseByViewHolder(View itemView) {
        super(itemView);
    }

    /** Sets the text of the TextView with that id in the row. */
    public BaseByViewHolder<T> setText(int viewId, CharSequence text) {
        TextView view = itemView.findViewById(viewId);
        view.setText(text);
        return this;
    }
}

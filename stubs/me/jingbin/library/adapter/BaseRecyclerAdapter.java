// Stand-in for the recycler-view helper library, not the real one: an adapter over a list that
// inflates one row layout per item and lets the subclass fill it in bindView. addData and clear
// change the list only; the caller tells the view (the app's LogAdapter calls
// notifyDataSetChanged after them).
package me.jingbin.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseByViewHolder<T>> {
    private final int layoutId;
    private final List<T> data;

    /** The adapter works on the given list itself (a new one if null). */
    public BaseRecyclerAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data != null ? data : new ArrayList<>();
    }

    protected abstract void bindView(BaseByViewHolder<T> holder, T bean, int position);

    public void addData(T item) {
        data.add(item);
    }

    public void clear() {
        data.clear();
    }

    @NonNull
    @Override
    public BaseByViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BaseByViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseByViewHolder<T> holder, int position) {
        bindView(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

/*
 * Shows a list of Group rows in a RecyclerView, each with a swipe menu. Each row shows groupName.
 * Tapping the main content sends the position and group to the optional OnClickListener. The
 * delete button reports the position to the modify listener, then removes the item from the list
 * and animates it out. The edit button asks for a rename and closes the swipe menu. The list is
 * the caller's ArrayList, kept by reference and changed in place by removeItem, so the caller sees
 * each deletion.
 */
package com.pelveria.xtjd.contact.example.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.entity.Group;

import java.util.ArrayList;

public class GroupItemAdapter extends RecyclerView.Adapter<GroupItemAdapter.ViewHolder> {

    private ArrayList<Group> data;
    private OnClickListener onClickListener;
    /**
     * Set only in the constructor; both buttons call it without a null check.
     */
    private OnItemModifyListener modifyListener;

    public GroupItemAdapter(ArrayList<Group> data, OnItemModifyListener listener) {
        this.data = data;
        this.modifyListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The field is read at click time, so a listener set after rows are bound still gets called.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupItemAdapter.ViewHolder holder, int position) {
        // The item click passes the group captured at bind time and the row's position when
        // clicked, which a removal above it has moved.
        final Group group = data.get(position);
        holder.textView.setText(data.get(position).groupName);

        // Handle click on item
        holder.mainContent.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(holder.getBindingAdapterPosition(), group);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before removal, so it can still read the item at this
                // position. modifyListener must be non-null, because it is not checked. A row
                // already removed (a second tap while it animates out) has no position: nothing.
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                modifyListener.onItemDeleted(pos);
                removeItem(pos);
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the swipe menu after reporting returns the row to its normal state while
                // the rename happens elsewhere.
                modifyListener.onItemRename(holder.getLayoutPosition());
                holder.swipeLayout.resetStatus();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * position must be in 0..size-1, or ArrayList throws IndexOutOfBoundsException.
     * notifyItemRemoved shifts later rows without rebinding them, which is why the handlers read
     * the holder's position at click time instead of the bind-time index.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnClickListener {
        public void onClick(int position, Group group);
    }

    public interface OnItemModifyListener {
        public void onItemRename(int position);

        public void onItemDeleted(int position);
    }

    /**
     * Looks up the swipe layout, text, main content and both buttons once per holder, so binding
     * only sets text and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public View menuLayout;
        public View mainContent;
        public View editButton;
        public View deleteButton;
        public EasySwipeMenuLayout swipeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            textView = itemView.findViewById(R.id.textView);
            mainContent = itemView.findViewById(R.id.mainContent);
            menuLayout = itemView.findViewById(R.id.menuLayout);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            editButton = itemView.findViewById(R.id.editButton);
        }
    }
}

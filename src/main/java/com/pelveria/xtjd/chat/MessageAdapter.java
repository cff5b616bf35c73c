/*
 * Shows a list of ChatMessage objects in a RecyclerView. getItemViewType returns a layout resource
 * id, and onCreateViewHolder inflates that layout: the sent one for messages whose isSender is
 * true, the received one otherwise. onBindViewHolder fills the avatar, text and formatted time. It
 * turns a message that matches the location pattern into underlined, clickable text that passes
 * latitude and longitude to the content listener, and it sets the status icon. Long-pressing a row
 * opens a context menu whose delete item passes the row position to the menu listener.
 */
package com.pelveria.xtjd.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.xtjd.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    OnMenuClickListener mOnMenuClickListener;
    OnContentClickListener mOnContentClickListener;
    private List<ChatMessage> messages;
    private Context context;
    /**
     * Formats month, day and 24-hour time with no year, in the device's default time zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    private long msgTime;
    /**
     * After the literal prefix and any whitespace, group 1 takes everything up to the first comma
     * and group 2 everything after it up to the next comma or the end. For example, "位置信息:
     * 39.90,116.40" gives "39.90" and "116.40".
     */
    private final String regex = "位置信息:\\s*([^,]+),([^,]+)";

    public MessageAdapter(List<ChatMessage> messages, Context context) {
        this.context = context;
        this.messages = messages;
        msgTime = System.currentTimeMillis();
    }

    /**
     * Each ViewHolder copies this listener when it is created, so it must be set before the list
     * creates its rows; holders made earlier keep the old value.
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        mOnContentClickListener = onContentClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // viewType is the layout id from getItemViewType, so this compares it directly; any other
        // value gets the received layout.
        if (viewType == R.layout.item_message_sent) {
            view = inflater.inflate(R.layout.item_message_sent, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_message_received, parent, false);
        }
        return new ViewHolder(view, mOnMenuClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ChatMessage message = messages.get(position);
        String content = message.getContent();

        holder.content.setText(content);
        // 这里 avatar 使用的是 图片的 resId ， 你可以换为实际 图片 的 Bitmap
        holder.avatar.setImageResource(message.getSenderAvatar());
        msgTime = message.getMsgTime();
        // The millisecond timestamp is boxed to a Long, which SimpleDateFormat.format accepts as a
        // Number.
        String dateText = simpleDateFormat.format(msgTime);
        holder.msgTime.setText(dateText);

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        // find() searches the whole text, so the prefix may come after other text and still match.
        if (matcher.find()) {
            SpannableString spannableString = new SpannableString(content);
            // The underline covers the whole message, not just the matched part.
            spannableString.setSpan(new UnderlineSpan(), 0,
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(spannableString);

            String lat = matcher.group(1);
            String lon = matcher.group(2);

            // The listener field is read at click time, so a content listener set after binding
            // still gets called. lat and lon are captured per bind.
            holder.content.setOnClickListener(view -> {
                if (mOnContentClickListener != null) {
                    mOnContentClickListener.onLocationContentClick(lat, lon);
                }
            });
        } else {
            // 复用的 ViewHolder 可能带有上一条位置消息的点击事件
            holder.content.setOnClickListener(null);
        }

        int msgStatus = message.getMsgState();
        //更新发送状态
        if (holder.sendState != null) {
            switch (msgStatus) {
                case ChatMessage.MESSAGE_STATE_FAILED:
                    holder.sendState.setVisibility(View.VISIBLE);
                    holder.sendState.setBackgroundResource(R.drawable.msg_fail);
                    break;
                case ChatMessage.MESSAGE_STATE_SUCCESS:
                    holder.sendState.setVisibility(View.VISIBLE);
                    holder.sendState.setBackgroundResource(R.drawable.msg_check);
                    break;
                // Sending and none both hide the icon; only failed and success show one.
                case ChatMessage.MESSAGE_STATE_SENDING:
                case ChatMessage.MESSAGE_STATE_NONE:
                    holder.sendState.setVisibility(View.GONE);
                    break;
            }
        }


    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = messages.get(position);
        // Returning layout ids as view types keeps sent and received rows in separate recycle
        // pools, so a holder is never rebound to the other layout.
        if (message.isSender()) {
            return R.layout.item_message_sent;
        } else {
            return R.layout.item_message_received;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

        ImageView avatar;
        TextView content;
        TextView sendState;
        TextView msgTime;
        OnMenuClickListener mOnMenuClickListener;

        ViewHolder(View itemView, OnMenuClickListener onMenuClickListener) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            content = itemView.findViewById(R.id.content);
            msgTime = itemView.findViewById(R.id.msgTime);
            sendState = itemView.findViewById(R.id.send_state);


            mOnMenuClickListener = onMenuClickListener;

            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // The menu is inflated again each time it opens, and the delete handler is attached to
            // that new menu.
            MenuInflater menuInflater = new MenuInflater(view.getContext());
            menuInflater.inflate(R.menu.context_menu_chat, contextMenu);

            contextMenu.findItem(R.id.action_del_msg).setOnMenuItemClickListener(item -> {
                if (mOnMenuClickListener != null) {
                    // The position is read at tap time, so it follows the row's current place. It
                    // is RecyclerView.NO_POSITION (-1) if the row has been removed, and that value
                    // is passed on as is.
                    mOnMenuClickListener.onMenuClick(getAdapterPosition());
                }
                // Returning true marks the click as handled, so it is not also sent to the
                // activity's context-item callback.
                return true;
            });
        }

    }

    public interface OnMenuClickListener {
        void onMenuClick(int position);
    }

    public interface OnContentClickListener {
        void onLocationContentClick(String lat, String lon);
    }
}

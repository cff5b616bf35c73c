/*
 * Shows one row per conversation partner of an owner, built from stored Message objects. Each
 * onResume rebuilds the list: loadData gathers the owner's distinct opposite values into
 * oppositeSet, and the set then fills ConversationAdapter. For each row the adapter fetches the
 * newest message of that owner and partner for its text and relative time, and opens ActivityChat
 * on tap. Its swipe delete button calls back to the activity, which removes every message of that
 * pair and drops the row.
 */
package com.pelveria.xtjd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.databinding.ActivityConversationBinding;
import com.pelveria.xtjd.entity.Message;
import com.pelveria.xtjd.entity.Message_;
import com.pelveria.xtjd.util.GetTimeAgo;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.Arrays;
import java.util.HashSet;

public class ActivityConversation extends BaseActivity implements View.OnClickListener {

    ActivityConversationBinding binding;

    ListView listView;
    ConversationAdapter adapter;
    /**
     * Set from the "owner" extra; when it is missing, loadData is skipped and the list stays
     * empty.
     */
    String mOwner;

    /**
     * Collects each partner once between loadData and the adapter fill; the row order follows this
     * set's iteration.
     */
    HashSet<String> oppositeSet = new HashSet<>();

    ConversationAdapter.OnItemModifyListener mModifyListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityConversationBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        initView();

        listView = binding.listViewConversation;
        setTitle("北斗短信");
        btn_topMenu.setBackgroundResource(R.drawable.btn_add);
        btn_topMenu.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mOwner = extras.getString("owner");
        }
        mModifyListener = new ConversationAdapter.OnItemModifyListener() {
            @Override
            public void onItemDeleted(int position) {
                // Reads the partner at the position captured when the row was bound, before the
                // row is taken out of the adapter.
                String oppositeToRemove = adapter.getItem(position);

                Box<Message> box = ObjectBox.get().boxFor(Message.class);
                // Matches all messages of this owner with this partner, and query.remove deletes
                // each of them.
                Query<Message> query = box.query(Message_.owner.equal(mOwner).and(Message_.opposite.equal(oppositeToRemove)))
                        .order(Message_.timestamp)
                        .build();
                query.remove();
                query.close();
                adapter.remove(oppositeToRemove);
                adapter.notifyDataSetChanged();
            }
        };

        adapter = new ConversationAdapter(this, R.layout.item_conversation, mOwner, mModifyListener);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing both first makes each return to the screen reload from the store, so new
        // messages appear and no partner is listed twice.
        adapter.clear();
        oppositeSet.clear();
        if (mOwner != null) {
            loadData();
        }
        adapter.addAll(oppositeSet);
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        // Distinct opposites of this owner's messages
        final Box<Message> messageBox = ObjectBox.get().boxFor(Message.class);
        Query<Message> query = messageBox.query(Message_.owner.equal(mOwner))
                .orderDesc(Message_.timestamp)
                .build();
        // distinct() returns each opposite once, so a partner with many messages still yields a
        // single row.
        String[] allStrings = query.property(Message_.opposite)
                .distinct()
                .findStrings();
        query.close();
        oppositeSet.addAll(Arrays.asList(allStrings));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_topMenu) {
            Intent intent = new Intent(this, ContactListActivity.class);
            intent.putExtra("is_chat", true);
            startActivity(intent);
        }
    }

    public static class ConversationAdapter extends ArrayAdapter<String> {

        private Context mContext;
        private String mOwner;
        private OnItemModifyListener modifyListener;

        public ConversationAdapter(Context context, int resource, String owner, OnItemModifyListener listener) {
            // No list is passed to super, so items come only from add and addAll calls; rows are
            // inflated from conversation_list_item in getView, not from resource.
            super(context, resource);
            this.mContext = context;
            this.mOwner = owner;
            this.modifyListener = listener;
        }

        public interface OnItemModifyListener {
            void onItemDeleted(int position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = getItem(position);

            ViewHolder viewHolder;

            // A row is inflated only when no recycled view is given; the ViewHolder stored in the
            // tag saves repeated findViewById calls on reuse.
            if (convertView == null) {
                // If convertView is null, inflate a new view
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.conversation_list_item, null, false);
                viewHolder = new ViewHolder();
                viewHolder.swipeLayout = convertView.findViewById(R.id.swipeLayout);
                viewHolder.mainContent = convertView.findViewById(R.id.rl_user1);
                viewHolder.deleteButton = convertView.findViewById(R.id.deleteButton);
                viewHolder.name = convertView.findViewById(R.id.tv_name);
                viewHolder.message = convertView.findViewById(R.id.tv_message);
                viewHolder.timestamp = convertView.findViewById(R.id.tv_time);

                convertView.setTag(viewHolder);
            } else {
                // If convertView is not null, reuse its holder
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String opposite = getItem(position);
            if (opposite != null) {
                // Each bind runs a query ordered by newest timestamp and takes the first match; if
                // the pair has no message, the text and time views are left untouched.
                final Box<Message> messageBox = ObjectBox.get().boxFor(Message.class);
                Query<Message> query = messageBox.query(Message_.owner.equal(mOwner).and(Message_.opposite.equal(opposite)))
                        .orderDesc(Message_.timestamp)
                        .build();
                Message message = query.findFirst();
                if (message != null) {
                    viewHolder.message.setText(message.content);
                    String timeAgo = GetTimeAgo.getTimeAgo(message.timestamp);
                    viewHolder.timestamp.setText(timeAgo);
                }
                query.close();
            }
            viewHolder.name.setText(opposite);
            // 设置 listViewItem 的点击事件
            viewHolder.mainContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到 ActivityChat
                    Intent intent = new Intent(mContext, ActivityChat.class);
                    // The partner string itself is passed to ActivityChat as "card_id".
                    intent.putExtra("card_id", item);
                    mContext.startActivity(intent);
                }
            });

            viewHolder.deleteButton.setOnClickListener(v -> {
                if (modifyListener != null) {
                    modifyListener.onItemDeleted(position);
                }
                // Closes the swipe menu after the delete callback, because the recycled view may
                // be bound to another row next.
                viewHolder.swipeLayout.resetStatus();
            });

            return convertView;
        }

        private static class ViewHolder {
            EasySwipeMenuLayout swipeLayout;
            View mainContent;
            View deleteButton;
            TextView name;
            TextView message;
            TextView timestamp;
        }
    }
}

/*
 * Chat screen between the owner stored in shared preferences and one card id given by the intent.
 * On creation it loads stored Message entities for that pair from ObjectBox, oldest first, into
 * messages, the list behind MessageAdapter. Sending stores the entity, appends it, writes a MsgTx
 * to the SEND_MSG characteristic and then reads SEND_MSG_FEEDBACK to mark it sent or failed. Once
 * the service binds, it subscribes to incoming messages and reads and watches FREQ_COUNT_DOWN,
 * enabling the send button only at zero. A layout listener, active from onResume to onPause,
 * scrolls to the newest message when the keyboard opens.
 */
package com.pelveria.xtjd.activity;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.chat.ChatMessage;
import com.pelveria.xtjd.chat.MessageAdapter;
import com.pelveria.xtjd.data.MsgRx;
import com.pelveria.xtjd.data.MsgTx;
import com.pelveria.xtjd.data.TxAck;
import com.pelveria.xtjd.databinding.ActivityChatBinding;
import com.pelveria.xtjd.entity.Message;
import com.pelveria.xtjd.entity.Message_;
import com.pelveria.xtjd.service.BleUuid;
import com.pelveria.xtjd.service.BluetoothService;
import com.pelveria.xtjd.util.StringUtils;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ActivityChat extends BaseActivity
        implements BluetoothService.MsgRxCallback, MessageAdapter.OnMenuClickListener {

    private ActivityChatBinding binding;

    private RecyclerView recyclerView;
    private AppCompatEditText editText;
    private Button sendButton;

    private ConstraintLayout mRootLayout;

    private MessageAdapter adapter;

    private List<ChatMessage> messages;

    private String mOwner;
    private String mOpposite;
    /**
     * Defaults used only when shared preferences hold no value; both are passed into every MsgTx.
     */
    private byte mEncode = 2;
    private byte mGeneration = 3;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * True only while the list rests scrolled to the bottom; it starts true so the first keyboard
     * opening scrolls.
     */
    private boolean mScrollReachEnd = true;

    /**
     * For example, 100 dp on a display with density 3.0 gives 300 px.
     */
    private float convertDpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Needs mRootLayout, which is assigned later in onCreate; it is only called from the layout
     * listener added in onResume.
     */
    private boolean isKeyboardOpen() {

        Rect rect = new Rect();
        mRootLayout.getWindowVisibleDisplayFrame(rect);

        //获取Activity中 根布局的高度
        int rootLayoutHeight = mRootLayout.getRootView().getHeight();
        //高度差即为 软键盘高度
        float heightDiff = rootLayoutHeight - rect.height();
        //若高度差超过 100dp 即认为键盘是打开的
        float minKeyboardHeight = Math.round(convertDpToPx(100));
        return heightDiff > minKeyboardHeight;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        SharedPreferences sharedPref = getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        mOwner = sharedPref.getString(getString(R.string.owner_key), null);
        // Stored ints are narrowed by the cast, so only the low 8 bits survive: 258 becomes 2.
        mEncode = (byte) sharedPref.getInt(getString(R.string.beidou_msg_type), 2);
        mGeneration = (byte) sharedPref.getInt(getString(R.string.beidou_card_type), 3);

        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras holding "card_id"; mOpposite keys the history query and is
        // parsed as an int when sending.
        mOpposite = bundle.getString("card_id");

        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
        binding.topBar.tvTopTitle.setText(mOpposite);
        hideTopMenuBtn();

        recyclerView = binding.recyclerView;
        editText = binding.editText;
        sendButton = binding.sendButton;
        // Stays disabled until a FREQ_COUNT_DOWN read or notification reports zero.
        sendButton.setEnabled(false);

        messages = new ArrayList<>();

        adapter = new MessageAdapter(messages, this);
        adapter.setOnMenuClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initMessages();//初始化消息数据
        // The adapter was attached before initMessages filled the list, so it is told about the
        // loaded rows before scrolling to the newest.
        adapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
        registerForContextMenu(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // RecyclerView 滑动状态改变回调
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any other state, including the start of a drag, clears the flag, so only a list
                // that settles at the bottom counts as at the end.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mScrollReachEnd = true;
                } else {
                    mScrollReachEnd = false;
                }
            }

            // RecyclerView 滑动上下滑动回调, dx 水平滚动距离, dy 垂直滚动距离
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mRootLayout = binding.topRoot;

        // onGlobalLayout fires on every layout pass; lastState makes onKeyboardStateChanged run
        // only when the open or closed state actually flips.
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean lastState = false;

            //当布局发生变化时，此方法将会被回调
            @Override
            public void onGlobalLayout() {
                //通过高度差，判断键盘显示状态
                boolean isKeyboardShown = ActivityChat.this.isKeyboardOpen();
                if (isKeyboardShown != lastState) {
                    onKeyboardStateChanged(isKeyboardShown);
                    lastState = isKeyboardShown;
                }
            }
        };
        //当点击发送时，得到聊天框的内容，并将其添加到RecyclerView子项中。清空输入框内容
        sendButton.setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (!content.isEmpty()) {
                Box<Message> messageBox = ObjectBox.get().boxFor(Message.class);
                final long timestamp = System.currentTimeMillis();
                Message msgEntity = new Message();
                msgEntity.owner = mOwner;
                msgEntity.opposite = mOpposite;
                msgEntity.content = content;
                msgEntity.timestamp = timestamp;
                msgEntity.isSend = true;
                // The entity is stored before any Bluetooth write, so it stays in history whatever
                // the send result; put returns the id later used for deletion.
                final long msgId = messageBox.put(msgEntity);


                ChatMessage message = new ChatMessage(msgId, content, R.drawable.img_user, R.drawable.img_user, timestamp);
                messages.add(message);
                adapter.notifyItemInserted(messages.size() - 1);//当有消息时，刷新RecyclerView中的显示
                // Integer.parseInt throws NumberFormatException if the card id is not numeric.
                MsgTx msgTx = new MsgTx(Integer.parseInt(mOpposite), content, mEncode, mGeneration);

                // When mBluetoothBinder is null, sendMessage does nothing and this callback never
                // runs, so the message keeps its initial state.
                sendMessage(msgTx, msgEntity.id, new OnMsgState() {
                    @Override
                    public void onMsgSendState(boolean isSendSuccess) {
                        Logger.d("显示列表状态刷新 onMsgSendState:" + isSendSuccess);
                        message.setSendState(isSendSuccess ? ChatMessage.MESSAGE_STATE_SUCCESS : ChatMessage.MESSAGE_STATE_FAILED);
                        // The index is looked up again because deletions may have shifted the
                        // message since it was added.
                        adapter.notifyItemChanged(messages.indexOf(message));
                    }
                });
                recyclerView.scrollToPosition(messages.size() - 1); //将RecyclerView定位到最后一行
                editText.setText("");
            }
        });


        adapter.setOnContentClickListener(new MessageAdapter.OnContentClickListener() {
            @Override
            public void onLocationContentClick(String lat, String lon) {
                Intent intent = new Intent(ActivityChat.this, ActivityMapShow.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                startActivity(intent);
            }
        });
    }

    /**
     * Scrolls only on opening, and only if the user was already at the end, so reading older
     * messages is not interrupted.
     */
    private void onKeyboardStateChanged(boolean isOpen) {
        if (isOpen && mScrollReachEnd) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    private void initMessages() {
        Box<Message> messageBox = ObjectBox.get().boxFor(Message.class);

        // Matches both owner and opposite exactly; the timestamp order puts the oldest message
        // first, matching append order for new ones.
        QueryBuilder<Message> builder = messageBox.query(Message_.owner.equal(mOwner)
                .and(Message_.opposite.equal(mOpposite)));
        builder.order(Message_.timestamp);

        Query<Message> query = builder.build();

        List<Message> all = query.find();

        for (Message msg : all) {
            ChatMessage message = new ChatMessage(msg.id, msg.content, R.drawable.img_user, R.drawable.img_user, msg.timestamp, msg.isSend);
            messages.add(message);
        }
        // The query holds native resources and is closed once its results are copied into
        // messages.
        query.close();
    }

    interface OnMsgState {
        void onMsgSendState(boolean isSendSuccess);
    }

    /**
     * The feedback read is nested in the write callback, so it starts only after the write
     * completes. Success needs both a successful read and a true ack; both other paths show a
     * snackbar and report false.
     */
    private void sendMessage(MsgTx msgTx, long msgId, OnMsgState msgState) {
        if (mBluetoothBinder != null) {
            Logger.d("发送短信");
            mBluetoothBinder.write(BleUuid.SEND_MSG, msgTx.toByteArray(), writeCode -> {
                mBluetoothBinder.read(BleUuid.SEND_MSG_FEEDBACK, (code, data) -> {
                    if (code == REQUEST_SUCCESS) {
                        TxAck ack = new TxAck(data);
                        if (!ack.ack) {
                            Logger.d("发送失败 ack失败");
                            Snackbar.make(binding.getRoot(), "发送失败", Snackbar.LENGTH_SHORT).show();
                            msgState.onMsgSendState(false);
                        } else {
                            Logger.d("发送成功 ack成功");
                            msgState.onMsgSendState(true);
                        }
                    } else {
                        Snackbar.make(binding.getRoot(), "发送失败", Snackbar.LENGTH_SHORT).show();
                        Logger.d("发送失败 request失败");
                        msgState.onMsgSendState(false);
                    }

                });
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the listener only runs while the screen is in the
        // foreground.
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothBinder != null) {
            // Matches the registration made in onServiceBind.
            mBluetoothBinder.unregisterMsgRxCallback(this);
        }
    }

    @Override
    protected void onServiceBind() {
        super.onServiceBind();
        if (mBluetoothBinder != null) {
            mBluetoothBinder.registerMsgRxCallback(this);
            // The first read only sets the enabled state; the notification below also updates the
            // button label.
            mBluetoothBinder.read(BleUuid.FREQ_COUNT_DOWN, (code, data) -> {
                // Short or failed reads leave the button as it is, disabled from onCreate.
                if (code != REQUEST_SUCCESS || data.length < 4) {
                    return;
                }
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                // The mask reads the int as unsigned 32-bit. For example, 0 enables sending, 61
                // stays 61, and -1 becomes 4294967295. The data needs at least 4 bytes.
                long used = buffer.getInt() & 0xffffffffL;
                if (used <= 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            });
            mBluetoothBinder.notify(BleUuid.FREQ_COUNT_DOWN, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] data) {
                    ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    // This uses the same masking as the initial read. Only raw value 0 unlocks the
                    // button. Any other value shows the remaining count in the label.
                    long used = buffer.getInt() & 0xffffffffL;
                    if (used <= 0) {
                        sendButton.setText("发送");
                        sendButton.setEnabled(true);
                    } else {
                        sendButton.setEnabled(false);
                        // For example, 61 gives the label "发送(61)".
                        sendButton.setText(String.format(Locale.CHINESE, "发送(%d)", used));
                    }
                }

                @Override
                public void onResponse(int code) {

                }
            });
        }
    }

    @Deprecated
    private void mockReceiveMsg() {

        // Builds a 38-byte little-endian frame: a sender int, four single bytes and two ints fill
        // 16 bytes, the 15 hex-decoded bytes bring it to 31, and the last 7 stay zero.
        ByteBuffer msgRx = ByteBuffer.allocate(38).order(ByteOrder.LITTLE_ENDIAN);
        msgRx.putInt(122222);
        msgRx.put((byte) 6);
        msgRx.put((byte) 12);
        msgRx.put((byte) 30);
        msgRx.put((byte) 2);
        msgRx.putInt(0);
        msgRx.putInt(14);
        String hex = "A4000042E1CB1541E1B2CD42B43333";
        msgRx.put(StringUtils.fromHexString(hex));

        Handler handler = new Handler(getMainLooper());
        // After one second the frame is parsed, stored as a received message and passed to
        // onReceiveMsg, the same path a real incoming message takes.
        handler.postDelayed(() -> {
            try {
                MsgRx rx = new MsgRx(msgRx.array());


                Box<Message> messageBox = ObjectBox.get().boxFor(Message.class);

                final long timestamp = System.currentTimeMillis();
                Message msgEntity = new Message();
                msgEntity.owner = mOwner;
                msgEntity.opposite = mOpposite;
                msgEntity.content = rx.payload;
                msgEntity.timestamp = timestamp;
                msgEntity.isSend = false;
                final long msgId = messageBox.put(msgEntity);
                onReceiveMsg(rx, msgId);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }

        }, 1000);
    }

    @Override
    public void onReceiveMsg(MsgRx rx, long msgId) {
        // Messages from other senders are dropped here; the caller has already assigned msgId, and
        // the sender's int is compared with the card id as text.
        if (!String.valueOf(rx.sender).equals(mOpposite)) {
            return;
        }

        // The row shows the time of arrival on this screen, not a time from the frame.
        ChatMessage message = new ChatMessage(msgId, rx.payload, R.drawable.img_user, R.drawable.img_user, System.currentTimeMillis(), false);
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);//当有消息时，刷新RecyclerView中的显示
        recyclerView.scrollToPosition(messages.size() - 1); //将RecyclerView定位到最后一行
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The position indexes messages directly; the box entry, list entry and adapter row are
        // removed in that order so the adapter is notified after its data changes.
        int position = adapterContextMenuInfo.position;              // 获取点击item位置

        if (item.getItemId() == R.id.action_del_msg) {
            Box<Message> messageBox = ObjectBox.get().boxFor(Message.class);
            messageBox.remove(messages.get(position).getMsgId());
            messages.remove(position);
            adapter.notifyItemRemoved(position);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }


    @Override
    public void onMenuClick(int position) {
        // Ignores positions past the end, for example a stale position after an earlier removal.
        if (position < messages.size()) {
            Box<Message> messageBox = ObjectBox.get().boxFor(Message.class);
            messageBox.remove(messages.get(position).getMsgId());
            messages.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}

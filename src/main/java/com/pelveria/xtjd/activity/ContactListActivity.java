/*
 * Shows the stored contacts in a fast-scroll list with a search box, and acts on a tapped contact
 * according to the launching intent: it sends an SOS card number over Bluetooth, opens a chat,
 * sends the given coordinates as a message, or opens the contact editor. onCreate reads the intent
 * extras and stored preferences, builds the sorted list and adapter, and installs the click
 * handler, and onResume reloads the contacts. Typing in the search box starts a background
 * SearchListTask. Its hits replace filterList and swap in a search adapter, and while inSearchMode
 * is set the click handler reads from filterList instead of contactList.
 */
package com.pelveria.xtjd.activity;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.contact.example.adapter.ExampleContactAdapter;
import com.pelveria.xtjd.contact.example.models.ExampleContactItem;
import com.pelveria.xtjd.contact.example.models.ExampleDataSource;
import com.pelveria.xtjd.contact.view.ExampleContactListView;
import com.pelveria.xtjd.contact.widget.ContactItemComparator;
import com.pelveria.xtjd.contact.widget.ContactItemInterface;
import com.pelveria.xtjd.data.MsgTx;
import com.pelveria.xtjd.data.TxAck;
import com.pelveria.xtjd.databinding.ActivityContactListBinding;
import com.pelveria.xtjd.entity.Message;
import com.pelveria.xtjd.service.BleUuid;

import io.objectbox.Box;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactListActivity extends BaseActivity implements TextWatcher {

    private ExampleContactListView listview;
    private EditText searchBox;
    private ActivityContactListBinding binding;

    /**
     * Contacts shown when not searching, replaced on each resume; filterList holds the latest
     * search hits, and the click handler picks one or the other by inSearchMode.
     */
    List<ContactItemInterface> contactList;
    List<ContactItemInterface> filterList;
    private ExampleContactAdapter adapter;
    /**
     * Held while onPostExecute swaps filterList and inSearchMode.
     */
    private Object searchLock = new Object();
    boolean inSearchMode = false;
    private String searchString;
    /**
     * The last search started; afterTextChanged cancels it if it is still unfinished before
     * starting a new one.
     */
    private SearchListTask curSearchTask = null;

    private static final String TAG = "ContactListActivity";
    /**
     * Card owner from preferences, written into each outgoing location message; null when nothing
     * was ever stored.
     */
    private String mOwner;
    private CardView addContact;

    private boolean mIsSos = false;
    private boolean mIsSendLocation = false;
    private Pair<String, String> mLocation = null;
    /**
     * Message encoding and card generation passed to MsgTx; onCreate narrows the stored ints to
     * byte, with these defaults when nothing is stored.
     */
    private byte mEncode = 2;
    private byte mGeneration = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras choose what a tap does; with no extras every flag stays false and a tap opens
        // the editor.
        boolean isChat = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            isChat = bundle.getBoolean("is_chat");
        }
        if (bundle != null) {
            mIsSos = bundle.getBoolean("isSos");
            mIsSendLocation = bundle.getBoolean("is_send_location");
            // Coordinates are kept only in send-location mode, and either one is null if its extra
            // is missing.
            if (mIsSendLocation){
                String latInfo = bundle.getString("lat");
                String lonInfo = bundle.getString("lon");
                mLocation = new Pair<>(latInfo, lonInfo);
            }
        }

        binding = ActivityContactListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        addContact = findViewById(R.id.add_contact);
        addContact.setOnClickListener(v -> {
            Intent intent = new Intent(ContactListActivity.this, ActivityContactEdit.class);
            startActivity(intent);
        });

        initView();
        setTitle("北斗联系人");
        hideTopMenuBtn();

        SharedPreferences sharedPreferences = getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        mOwner = sharedPreferences.getString(getString(R.string.owner_key), null);
        mEncode = (byte) sharedPreferences.getInt(getString(R.string.beidou_msg_type), 2);
        mGeneration = (byte) sharedPreferences.getInt(getString(R.string.beidou_card_type), 3);

        filterList = new ArrayList<>();
        contactList = ExampleDataSource.getSampleContactList();
        // Sorted here; onResume reloads the list, and the adapter's updateData sorts it again.
        Collections.sort(contactList, new ContactItemComparator());
        adapter = new ExampleContactAdapter(this, R.layout.example_contact_item, contactList);
        listview = findViewById(R.id.listview);
        listview.setFastScrollEnabled(true);
        listview.setAdapter(adapter);


        // A copy is needed because the anonymous listener can only capture effectively final
        // locals.
        boolean finalIsChat = isChat;
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the group list, except while searching: the search results hold
                // no group row. Every other position indexes straight into the list shown.
                if (position == 0 && !inSearchMode){
                    // 群组
                    Intent intent = new Intent(ContactListActivity.this, GroupListActivity.class);
                    startActivity(intent);
                } else {
                    List<ContactItemInterface> lst = contactList;
                    if (inSearchMode) {
                        lst = filterList;
                    }
                    // The modes are tested in the order SOS, chat, send location, so an intent
                    // setting several flags acts as the first one that is set.
                    if (mIsSos) {
                        String cardId = ((ExampleContactItem) lst.get(position)).getCardId();
                        if (cardId != null && !cardId.isEmpty()) {
                            int cardNumber = Integer.parseInt(cardId);
                            // The card id is sent as a 4-byte little-endian int; for example "300"
                            // (0x12C) becomes the bytes 2C 01 00 00. It must be a decimal int, or
                            // parseInt throws.
                            byte[] payload = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(cardNumber).array();
                            if (mBluetoothBinder != null) {
                                // The write result is ignored, and the screen closes whether or
                                // not a Bluetooth binder exists.
                                mBluetoothBinder.write(BleUuid.SOS, payload, result -> {

                                });
                            }
                            onBackPressed();
                        }else {
                            Toast.makeText(ContactListActivity.this, "设置失败",Toast.LENGTH_SHORT).show();
                        }
                    } else if (finalIsChat) {
                        String cardId = ((ExampleContactItem) lst.get(position)).getCardId();
                        // 跳转到聊天界面
                        if (cardId != null && !cardId.isEmpty()) {
                            Intent intent = new Intent(ContactListActivity.this, ActivityChat.class);
                            intent.putExtra("card_id", cardId);
                            ContactListActivity.this.startActivity(intent);
                            finish();
                        }
                    } else if (mIsSendLocation) {
                        String cardId = ((ExampleContactItem) lst.get(position)).getCardId();
                        // As in the SOS and chat branches, a contact without a card id gets nothing.
                        if (cardId == null || cardId.isEmpty()) {
                            Toast.makeText(ContactListActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // This same string is both stored locally and sent: the location prefix
                        // followed by lat,lon.
                        String location = "位置信息:" + mLocation.first + "," + mLocation.second;
                        Box<Message> messageBox = ObjectBox.get().boxFor(Message.class);
                        long timestamp = System.currentTimeMillis();
                        Message message = new Message();
                        message.owner = mOwner;
                        message.opposite = cardId;
                        message.content = location;
                        message.timestamp = timestamp;
                        message.isSend = true;

                        // The message is stored before sending, so it sits in the local box with
                        // the id assigned by put even if no Bluetooth write happens.
                        messageBox.put(message);
                        // The card id must parse as an int here.
                        MsgTx msgTx = new MsgTx(Integer.parseInt(cardId), location,mEncode,mGeneration);
                        sendMessage(msgTx, message.id);
                        finish();
                    } else {
                        Intent intent = new Intent(ContactListActivity.this, ActivityContactEdit.class);
                        intent.putExtra("contact_id", ((ExampleContactItem) lst.get(position)).getId());
                        ContactListActivity.this.startActivity(intent);
                    }
                }
            }
        });
        this.searchBox = findViewById(R.id.input_search_query);
        this.searchBox.addTextChangedListener(this);
    }

    /**
     * Writes the encoded message, then reads the feedback characteristic from inside the write
     * callback, so the read is issued whatever write code comes back. A failed read, or a TxAck
     * without ack, shows a failure snackbar; success shows nothing.
     */
    private void sendMessage(MsgTx msgTx, long id) {
        if (mBluetoothBinder != null) {
            mBluetoothBinder.write(BleUuid.SEND_MSG, msgTx.toByteArray(), writeCode -> {
                mBluetoothBinder.read(BleUuid.SEND_MSG_FEEDBACK, (state, bytes) -> {
                    if (state == REQUEST_SUCCESS) {
                        TxAck txAck = new TxAck(bytes);
                        if (!txAck.ack) {
                            Snackbar.make(binding.getRoot(), "发送失败", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(binding.getRoot(), "发送失败", Snackbar.LENGTH_SHORT).show();
                    }
                });
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume so edits made in the editor appear. A search shown is run
        // again on the reloaded list.
        contactList = ExampleDataSource.getSampleContactList();
        // onResume also runs right after onCreate, so on first start the list is loaded twice.
        adapter.updateData(contactList);
        adapter.notifyDataSetChanged();
        if (inSearchMode) {
            afterTextChanged(searchBox.getText());
        }
    }

    /**
     * Filters contactList on a worker thread by case-insensitive substring match on the full name,
     * then publishes the hits on the main thread.
     */
    private class SearchListTask extends AsyncTask<String, Void, String> {
        // Filled off the main thread; filterList and inSearchMode take them in onPostExecute.
        private final List<ContactItemInterface> found = new ArrayList<>();
        private boolean searching;

        @Override
        protected String doInBackground(String... strings) {
            String query = strings[0];
            // An empty query means leaving search mode, and onPostExecute then restores the
            // full-list adapter.
            searching = (query.length() > 0);

            if (searching) {
                for (final ContactItemInterface item : contactList) {
                    if (item instanceof ExampleContactItem) {
                        final ExampleContactItem exampleItem = (ExampleContactItem) item;
                        // afterTextChanged has already upper-cased the query, so both sides match
                        // in case; for example the query "AN" hits "Zhang" at index 2 of "ZHANG".
                        int hit = exampleItem.getFullName().toUpperCase().indexOf(query);
                        if (hit > -1) {
                            found.add(item);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // AsyncTask calls this only for a task that was not cancelled, so a superseded search
            // never overwrites newer hits.
            synchronized (searchLock) {
                filterList = found;
                inSearchMode = searching;
                if (inSearchMode) {

                    // A fresh adapter wraps the hits, and the field adapter is left bound to the
                    // full list so it can be restored when the query empties.
                    ExampleContactAdapter adapter =
                            new ExampleContactAdapter(ContactListActivity.this, R.layout.example_contact_item, filterList);
                    adapter.setInSearchMode(true);
                    listview.setInSearchMode(true);
                    listview.setAdapter(adapter);
                } else {

                    adapter.setInSearchMode(false);
                    listview.setInSearchMode(false);
                    listview.setAdapter(adapter);
                }
            }
        }

    }

    public void afterTextChanged(Editable editable) {
        // The trimmed, upper-cased text is the query, so input made only of whitespace counts as
        // empty.
        this.searchString = this.searchBox.getText().toString().trim().toUpperCase();

        // Cancelling only keeps the old task from delivering its hits, because its loop does not
        // check for interruption and runs to the end.
        if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                curSearchTask.cancel(true);
            } catch (Exception e) {
                Log.i(TAG, "Fail to cancel running search task");
            }

        }
        curSearchTask = new SearchListTask();
        curSearchTask.execute(searchString);

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

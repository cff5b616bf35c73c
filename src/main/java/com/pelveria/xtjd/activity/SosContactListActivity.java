/*
 * Shows the stored SOS contacts as a sorted list with a search box, opens the edit screen on a
 * tap, and lets a long-press mark one contact as the active SOS target. onCreate reads the launch
 * extras and preferences, builds the list and wires the listeners. onResume and the long-press
 * handler reload contactList from ExampleDataSource and run any shown search again. Typing starts
 * SearchListTask, which filters contactList in the background and then swaps filterList and
 * inSearchMode and picks the adapter. Taps and long-presses read their position from whichever of
 * the two lists inSearchMode selects. Activating a contact writes its card number over the
 * Bluetooth binder, then updates the activated flags in ObjectBox.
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
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.contact.example.adapter.SosContactAdapter;
import com.pelveria.xtjd.contact.example.models.ExampleDataSource;
import com.pelveria.xtjd.contact.example.models.SosContactItem;
import com.pelveria.xtjd.contact.view.SosContactListView;
import com.pelveria.xtjd.contact.widget.ContactItemComparator;
import com.pelveria.xtjd.contact.widget.ContactItemInterface;
import com.pelveria.xtjd.data.MsgTx;
import com.pelveria.xtjd.data.TxAck;
import com.pelveria.xtjd.databinding.ActivitySosContactListBinding;
import com.pelveria.xtjd.entity.Contact;
import com.pelveria.xtjd.entity.Contact_;
import com.pelveria.xtjd.entity.SosContact;
import com.pelveria.xtjd.entity.SosContact_;
import com.pelveria.xtjd.service.BleUuid;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements TextWatcher so edits in the search box start searches; of its three callbacks, only
 * afterTextChanged does any work.
 */
public class SosContactListActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = "ContactListActivity";

    private SosContactListView listview;
    private EditText searchBox;
    private SosContactAdapter adapter;
    private String searchString;
    /**
     * Held only in onPostExecute, which runs on the main thread, while it swaps filterList and
     * inSearchMode together.
     */
    private Object searchLock = new Object();
    /**
     * True after the last applied search had a non-empty query; it decides whether a list position
     * indexes filterList or contactList.
     */
    boolean inSearchMode = false;
    // 搜索框为空 显示的联系人
    List<ContactItemInterface> contactList;
    // 搜索框不为空时显示的联系人
    List<ContactItemInterface> filterList;

    private ActivitySosContactListBinding binding;

    /**
     * The latest search task; afterTextChanged cancels it while it is still running, before it
     * starts the next one.
     */
    private SearchListTask curSearchTask = null;


    private TextView addContact;
    private TextView addFromContact;

    /**
     * Set from the launch extras in onCreate; mLocation stays null unless is_send_location is
     * true.
     */
    private boolean mIsSos = false;
    private boolean mIsSendLocation = false;
    private Pair<String, String> mLocation = null;

    /**
     * mEncode and mGeneration hold these defaults until onCreate overwrites them from shared
     * preferences, where the stored int is narrowed to a byte.
     */
    private byte mEncode = 2;
    private byte mGeneration = 3;
    /**
     * Read from preferences in onCreate; null when no value is stored.
     */
    private String mOwner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The extras are optional: without a bundle, mIsSos and mIsSendLocation stay false and
        // mLocation stays null.
        if (bundle != null) {
            mIsSos = bundle.getBoolean("isSos");
            mIsSendLocation = bundle.getBoolean("is_send_location");
            if (mIsSendLocation) {
                // Latitude and longitude are kept as the strings passed in; either one is null if
                // its key is missing.
                String lat = bundle.getString("lat");
                String lon = bundle.getString("lon");
                mLocation = new Pair<>(lat, lon);
            }
        }
        binding = ActivitySosContactListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The add button opens the edit screen without a contact_id.
        binding.addContact.setOnClickListener(v -> {
            Intent intent = new Intent(SosContactListActivity.this, ActivitySosContactEdit.class);
            startActivity(intent);
        });
        binding.addFromContact.setOnClickListener(v -> {
            Intent intent = new Intent(SosContactListActivity.this, PickContactListActivity.class);
            // Request code 1 is the value onActivityResult checks to recognise the picker's reply.
            startActivityForResult(intent, 1);
        });
        initView();
        setTitle("SOS联系人");
        hideTopMenuBtn();
        SharedPreferences sharedPreferences =
                getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        mOwner = sharedPreferences.getString(getString(R.string.owner_key), null);
        // getInt falls back to 2 and 3, the same values as the field defaults.
        mEncode = (byte) sharedPreferences.getInt(getString(R.string.beidou_msg_type), 2);
        mGeneration = (byte) sharedPreferences.getInt(getString(R.string.beidou_card_type), 3);
        filterList = new ArrayList<>();
        // 加载SOS联系人并排序
        contactList = ExampleDataSource.getSosContactList();
        // Sorted only here; the reloads in onResume and after activation keep the order
        // ExampleDataSource returns.
        Collections.sort(contactList, new ContactItemComparator());
        adapter = new SosContactAdapter(this, R.layout.item_sos_contact, contactList);
        listview = findViewById(R.id.listview);
        listview.setFastScrollEnabled(true);
        // 设置适配器
        listview.setAdapter(adapter);
        // Registering the list makes a long-press open context_menu through onCreateContextMenu,
        // and onContextItemSelected handles the choice.
        registerForContextMenu(listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position refers to the list the current adapter shows, so during a
                // search it must be read from filterList; for example, tapping row 0 while a
                // search is shown opens the first match, not the first contact.
                List<ContactItemInterface> list =
                        inSearchMode ? filterList : contactList;

                Intent intent = new Intent(SosContactListActivity.this, ActivitySosContactEdit.class);
                // The entry is cast to SosContactItem, so every entry in both lists must be one.
                intent.putExtra("contact_id", ((SosContactItem) list.get(i)).getId());
                startActivity(intent);
            }
        });
        searchBox = findViewById(R.id.input_search_query);
        searchBox.addTextChangedListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 检查请求代码和结果代码以确保返回来自正确的Activity
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 从联系人选择页返回的数据
            long contactId = 0;
            if (data != null) {
                contactId = data.getLongExtra("contact_id", -1);
            }
            if (contactId != -1) {
                // The picked Contact is looked up by id, and its card id, name, memo, phone and
                // number type are copied into a new SosContact. The query is closed once the
                // lookup is done.
                Query<Contact> contactQuery = ObjectBox.get().boxFor(Contact.class).query().equal(Contact_.id, contactId).build();
                Contact contact = contactQuery.findFirst();
                contactQuery.close();

                SosContact sosContact = new SosContact();
                sosContact.cardid = contact.cardid;
                sosContact.name = contact.name;
                sosContact.memo = contact.memo;
                sosContact.phone = contact.phone;
                sosContact.number_type = contact.number_type;
                ObjectBox.get().boxFor(SosContact.class).put(sosContact);
            }
        }
    }

    private void sendMessage(MsgTx msgTx, long id) {
        if (mBluetoothBinder != null) {
            byte[] data = msgTx.toByteArray();
            mBluetoothBinder.write(BleUuid.SEND_MSG, data, writeCode -> mBluetoothBinder.read(BleUuid.SEND_MSG_FEEDBACK, (state, bytes) -> {
                if (state == REQUEST_SUCCESS) {
                    TxAck txAck = new TxAck(bytes);
                    if (!txAck.ack) {
                        Snackbar.make(binding.getRoot(), "发送失败", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(binding.getRoot(), "发送失败", Snackbar.LENGTH_SHORT).show();
                }
            }));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so contacts added or edited elsewhere appear. onActivityResult
        // runs before onResume, so a contact just picked is included. A search shown is run again
        // on the reloaded list.
        contactList = ExampleDataSource.getSosContactList();
        adapter.updateData(contactList);
        adapter.notifyDataSetChanged();
        if (inSearchMode) {
            afterTextChanged(searchBox.getText());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The query is read from searchBox rather than from the editable, then trimmed and
        // upper-cased so that matching in SearchListTask ignores case; for example, " li " becomes
        // "LI".
        this.searchString = this.searchBox.getText().toString().trim().toUpperCase();
        // A task still running is cancelled so that only the newest query's results are applied.
        // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask does not run
        // onPostExecute.
        if (this.curSearchTask != null && this.curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                this.curSearchTask.cancel(true);
            } catch (Exception e) {
                Log.i(TAG, "Fail to cancel running search task");
            }
        }
        this.curSearchTask = new SearchListTask();
        // An empty query still starts a task; that task finds nothing and switches search mode
        // off.
        this.curSearchTask.execute(this.searchString);
    }

    private class SearchListTask extends AsyncTask<String, Void, String> {
        // Filled off the main thread; filterList and inSearchMode take them in onPostExecute.
        private final List<ContactItemInterface> found = new ArrayList<>();
        /**
         * Whether the query was non-empty; onPostExecute copies it into inSearchMode.
         */
        private boolean searching;

        private SearchListTask() {
        }

        /**
         * Runs on a background thread and reads contactList while it does so.
         */
        protected String doInBackground(String... strings) {
            String searchString = strings[0];
            searching = searchString.length() > 0;
            if (searching) {
                Iterator<ContactItemInterface> in = contactList.iterator();

                while (in.hasNext()) {
                    ContactItemInterface item = in.next();
                    // Substring match on the upper-cased full name, so "LI" matches any name that
                    // contains "li" in any case. Matches keep contactList's order.
                    if (((SosContactItem) item).getFullName().toUpperCase().indexOf(searchString) > -1) {
                        found.add(item);
                    }
                }
            }
            // The return value is not used; the outcome is passed through found and searching.
            return null;
        }

        protected void onPostExecute(String result) {
            synchronized (searchLock) {
                // The lists, the mode flag and the adapter are replaced in one step, so click
                // positions keep matching the rows on screen.
                filterList = found;
                inSearchMode = searching;
                if (inSearchMode) {
                    // A new adapter over the matches is built for each search. This local adapter
                    // shadows the field, which keeps serving contactList.
                    SosContactAdapter adapter =
                            new SosContactAdapter(
                                    SosContactListActivity.this,
                                    R.layout.item_sos_contact,
                                    filterList);
                    adapter.setInSearchMode(true);
                    listview.setInSearchMode(true);
                    listview.setAdapter(adapter);
                } else {
                    // Clearing the query puts back the original adapter, which onResume and
                    // activation keep up to date.
                    adapter.setInSearchMode(false);
                    listview.setInSearchMode(false);
                    listview.setAdapter(adapter);
                }

            }
        }
    }

    private void showPopupMenu(View view, int position) {
        // 创建PopupMenu实例
        PopupMenu popup = new PopupMenu(this, view);
        // 加载你创建的菜单文件
        popup.getMenuInflater().inflate(R.menu.context_menu, popup.getMenu());
        // 处理菜单项点击事件
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_active_sos:
                        return true;
                    default:
                        return false;
                }
            }
        });
        // 显示菜单
        popup.show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // 加载你创建的菜单文件
        MenuInflater inflater = getMenuInflater();
        // Inflates the same context_menu that onContextItemSelected handles; its action_active_sos
        // item activates the long-pressed contact.
        inflater.inflate(R.menu.context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info comes from the list registered in onCreate, so its position indexes the
        // list shown at that moment.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        // 处理长按菜单项点击事件
        if (item.getItemId() == R.id.action_active_sos) {
            List<ContactItemInterface> list =
                    inSearchMode ? filterList : contactList;
            SosContactItem sosContactItem = (SosContactItem) list.get(position);
            // 处理新菜单项的逻辑
            String cardId = sosContactItem.getCardId();
            // Without a card id there is nothing to send, so activation stops before Bluetooth or
            // storage is touched.
            if (cardId == null || cardId.isEmpty()) {
                Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show();
                return true;
            }

            try {
                // The card id must be a decimal number that fits in an int. Otherwise
                // NumberFormatException leads to the error toast below, and nothing is sent or
                // stored.
                int id = Integer.parseInt(cardId);
                // Little-endian, so a card id of 1000 (0x3E8) is written as the bytes E8 03 00 00.
                ByteBuffer byteBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
                byte[] data = byteBuffer.putInt(id).array();
                // 通过蓝牙写入卡号（小端4字节）
                if (mBluetoothBinder != null) {
                    // The toast appears when the write callback runs; the database changes below
                    // do not wait for it.
                    mBluetoothBinder.write(BleUuid.SOS, data, s -> {
                        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                    });
                } else {
                    Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Every activated flag is cleared before the chosen contact is set, so at most one
                // SosContact stays activated. Without a binder nothing was sent, and nothing is
                // stored.
                Box<SosContact> sosContactBox = ObjectBox.get().boxFor(SosContact.class);
                Query<SosContact> sosContactQuery = sosContactBox.query().equal(SosContact_.activated, true).build();
                List<SosContact> activatedList = sosContactQuery.find();
                for (SosContact sosContact : activatedList) {
                    sosContact.activated = false;
                    sosContactBox.put(sosContact);
                }
                sosContactQuery.close();
                // The row's own SosContact is flagged and stored after all the others have been
                // cleared.
                SosContact sosContact = sosContactItem.getContact();
                sosContact.activated = true;
                sosContactBox.put(sosContact);
                // The list is reloaded so the row now marked active is shown, and a search shown
                // is run again on it.
                contactList = ExampleDataSource.getSosContactList();
                adapter.updateData(contactList);
                adapter.notifyDataSetChanged();
                if (inSearchMode) {
                    afterTextChanged(searchBox.getText());
                }
            } catch (NumberFormatException e) {
                // 如果转换失败，输出错误信息
                Toast.makeText(this, "设置失败, 号码错误", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // Menu items other than action_active_sos get the default handling.
        return super.onContextItemSelected(item);
    }
}

/*
 * Lists the contacts of one group, chosen by the group id passed in the intent, with the same
 * background name search as the full contact list; tapping a contact opens the contact editor.
 * onCreate looks up the group for the title, reads preferences, and builds the sorted list and
 * adapter. onResume reloads by group id and reruns any active search. Typing starts a
 * SearchListTask whose hits replace filterList and switch the list to a search adapter, and clicks
 * index filterList while inSearchMode is set. A popup menu and a context menu inflate the same
 * menu resource.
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
import com.pelveria.xtjd.databinding.ActivityContactListFromGroupBinding;
import com.pelveria.xtjd.entity.Group;
import com.pelveria.xtjd.entity.Group_;
import com.pelveria.xtjd.service.BleUuid;

import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactListFromGroupActivity extends BaseActivity implements TextWatcher {

    private ExampleContactListView listview;
    private EditText searchBox;
    private ActivityContactListFromGroupBinding binding;

    List<ContactItemInterface> contactList;
    List<ContactItemInterface> filterList;
    private ExampleContactAdapter adapter;
    private Object searchLock = new Object();
    boolean inSearchMode = false;
    private String searchString;
    private SearchListTask curSearchTask = null;

    private static final String TAG = "ContactListActivity";
    private String mOwner;
    private TextView addContact;
    private TextView addFromContact;

    private boolean mIsSos = false;
    private boolean mIsSendLocation = false;
    private Pair<String, String> mLocation = null;
    private byte mEncode = 2;
    private byte mGeneration = 3;

    /**
     * The group to list; it stays -1 when the intent has no extras, and becomes 0 when extras
     * exist without group_id.
     */
    private long groupId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getLong("group_id");
        }

        binding = ActivityContactListFromGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The add button opens the SOS contact editor rather than the regular one.
        binding.addContact.setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivitySosContactEdit.class);
            startActivity(intent);
        });

        initView();

        // The query is closed right after findFirst to release it; if no group is found, the plain
        // title is used.
        Query<Group> groupQuery = ObjectBox.get().boxFor(Group.class).query().equal(Group_.id, groupId).build();
        Group group = groupQuery.findFirst();
        groupQuery.close();
        if (group != null){
            setTitle("群组联系人 - " + group.groupName);
        } else {
            setTitle("群组联系人");
        }
        hideTopMenuBtn();

        SharedPreferences sharedPreferences = getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Owner, encoding and card generation are read as in the full contact list, with the
        // stored ints narrowed to byte.
        mOwner = sharedPreferences.getString(getString(R.string.owner_key), null);
        mEncode = (byte) sharedPreferences.getInt(getString(R.string.beidou_msg_type), 2);
        mGeneration = (byte) sharedPreferences.getInt(getString(R.string.beidou_card_type), 3);

        filterList = new ArrayList<>();
        // Loaded by group id and sorted; onResume reloads, and the adapter's updateData sorts.
        contactList = ExampleDataSource.getSampleContactList(groupId);
        Collections.sort(contactList, new ContactItemComparator());
        adapter = new ExampleContactAdapter(this, R.layout.example_contact_item, contactList);
        listview = findViewById(R.id.listview);
        listview.setFastScrollEnabled(true);
        listview.setAdapter(adapter);
        // Every tap opens the editor for the contact at that position in the list currently shown;
        // there is no group row and no mode switch here.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ContactItemInterface> lst = contactList;
                if (inSearchMode) {
                    lst = filterList;
                }
                Intent intent = new Intent(ContactListFromGroupActivity.this, ActivityContactEdit.class);
                intent.putExtra("contact_id", ((ExampleContactItem) lst.get(position)).getId());
                ContactListFromGroupActivity.this.startActivity(intent);
            }
        });
        this.searchBox = findViewById(R.id.input_search_query);
        this.searchBox.addTextChangedListener(this);
    }

    /**
     * Same write-then-read-feedback exchange as the full contact list: a failed read or a missing
     * ack shows a failure snackbar.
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

        // Refreshed on every resume so editor changes appear. The field adapter is updated even
        // while a search adapter is shown, and the search is run again on the reloaded list.
        contactList = ExampleDataSource.getSampleContactList(groupId);
        adapter.updateData(contactList);
        adapter.notifyDataSetChanged();
        if (inSearchMode) {
            afterTextChanged(searchBox.getText());
        }
    }

    /**
     * Same search as the full contact list, except that every item is cast to ExampleContactItem,
     * so the list must hold only that type.
     */
    private class SearchListTask extends AsyncTask<String, Void, String> {
        // Filled off the main thread; filterList and inSearchMode take them in onPostExecute.
        private final List<ContactItemInterface> found = new ArrayList<>();
        private boolean searching;

        @Override
        protected String doInBackground(String... strings) {
            String query = strings[0];
            // An empty query sets searching to false and skips the loop, which makes onPostExecute
            // restore the group adapter.
            searching = (query.length() > 0);

            if (searching) {
                for (final ContactItemInterface item : contactList) {
                    final ExampleContactItem exampleItem = (ExampleContactItem) item;
                    // The query arrives already upper-cased, so the match ignores case; indexOf
                    // returns -1 on a miss.
                    int hit = exampleItem.getFullName().toUpperCase().indexOf(query);
                    if (hit > -1) {
                        found.add(item);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Not called for a cancelled task, so an older search cannot replace newer hits.
            synchronized (searchLock) {
                filterList = found;
                inSearchMode = searching;
                if (inSearchMode) {

                    // A new adapter is built over the hits, and the field adapter stays bound to
                    // the group list for when the query empties.
                    ExampleContactAdapter adapter =
                            new ExampleContactAdapter(ContactListFromGroupActivity.this, R.layout.example_contact_item, filterList);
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
        // Trimmed and upper-cased so that the comparison in doInBackground ignores case.
        this.searchString = this.searchBox.getText().toString().trim().toUpperCase();

        // An unfinished task is cancelled so that only the newest query's hits are shown.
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

    /**
     * Shows the context menu resource in a popup anchored to the view; choosing action_active_sos
     * reports the click as handled, and any other item as not handled.
     */
    private void showPopupMenu(View view, int position) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.context_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_active_sos) {
                    return true;
                }
                return false;
            }
        });

        popupMenu.show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu, menu);
    }
}

/*
 * Shows the sorted contact list for picking one, and returns the chosen contact's id to the caller
 * through setResult. Typing in the search box starts a background SearchListTask that filters by
 * full name. Its result switches the list view between a search adapter over filterList and the
 * main adapter over contactList. inSearchMode records which of the two is shown, so taps and
 * reloads use the matching list. Intent extras and shared preferences supply the SOS flag, an
 * optional location and byte settings, all read in onCreate.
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

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.contact.example.adapter.ExampleContactAdapter;
import com.pelveria.xtjd.contact.example.models.ExampleContactItem;
import com.pelveria.xtjd.contact.example.models.ExampleDataSource;
import com.pelveria.xtjd.contact.view.ExampleContactListView;
import com.pelveria.xtjd.contact.widget.ContactItemComparator;
import com.pelveria.xtjd.contact.widget.ContactItemInterface;
import com.pelveria.xtjd.data.MsgTx;
import com.pelveria.xtjd.data.TxAck;
import com.pelveria.xtjd.databinding.ActivityPickContactListBinding;
import com.pelveria.xtjd.service.BleUuid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickContactListActivity extends BaseActivity implements TextWatcher {

  private static final String TAG = "ContactListActivity";

  private ExampleContactAdapter adapter;
  private ExampleContactListView listview;
  private EditText searchBox;

  /**
   * Guards the swap of filterList and inSearchMode in onPostExecute.
   */
  private Object searchLock = new Object();

  private String searchString;
  List<ContactItemInterface> contactList;
  List<ContactItemInterface> filterList;

  private CardView addContact;

  /**
   * True while a search adapter is shown. Tap handling reads it to choose filterList, and onResume
   * reads it to run the search again.
   */
  boolean inSearchMode = false;
  private SearchListTask curSearchTask = null;
  private ActivityPickContactListBinding binding;
  private String mOwner;

  private boolean mIsSos = false;
  private boolean mIsSendLocation = false;
  private Pair<String, String> mLocation = null;
  private byte mEncode = 2;
  private byte mGeneration = 3;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      mIsSos = bundle.getBoolean("isSos");
      mIsSendLocation = bundle.getBoolean("is_send_location");
      // Coordinates are read only when location sending is requested; otherwise mLocation stays
      // null.
      if (mIsSendLocation) {
        String lat = bundle.getString("lat");
        String lon = bundle.getString("lon");
        mLocation = new Pair<>(lat, lon);
      }
    }
    binding = ActivityPickContactListBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    addContact = findViewById(R.id.add_contact);
    addContact.setOnClickListener(v -> {
      Intent addIntent = new Intent(PickContactListActivity.this, ActivityContactEdit.class);
      startActivity(addIntent);
    });
    initView();
    setTitle("北斗联系人");
    hideTopMenuBtn();
    SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    mOwner = sharedPref.getString(getString(R.string.owner_key), null);
    // Preferences hold these as ints, and the cast narrows them to byte, so a stored value outside
    // -128..127 would wrap. Missing keys fall back to 2 and 3, the same values as the field
    // defaults.
    mEncode = (byte) sharedPref.getInt(getString(R.string.beidou_msg_type), 2);
    mGeneration = (byte) sharedPref.getInt(getString(R.string.beidou_card_type), 3);

    filterList = new ArrayList<>();
    // Create list
    contactList = ExampleDataSource.getPickContactList();

    // Sort the list alphabetically
    Collections.sort(contactList, new ContactItemComparator());

    adapter = new ExampleContactAdapter(this, R.layout.example_contact_item, contactList);

    listview = findViewById(R.id.listview);
    listview.setFastScrollEnabled(true);
    listview.setAdapter(adapter);
    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> p, View v, int pos, long id) {

        // pos indexes the adapter currently shown, so in search mode it must be read from
        // filterList. For example, with three matches, tapping the first row returns the first
        // match, not the first contact overall.
        List<ContactItemInterface> viewList = inSearchMode ? filterList : contactList;

        ExampleContactItem contact = (ExampleContactItem) viewList.get(pos);
        Intent backIntent = new Intent();
        // Only the id goes back, under contact_id with RESULT_OK, and finish closes the picker.
        backIntent.putExtra("contact_id", contact.getId());

        setResult(RESULT_OK, backIntent);
        finish();
      }
    });


    searchBox = findViewById(R.id.input_search_query);
    searchBox.addTextChangedListener(this);
  }

  /**
   * The ack read is started only from the write callback, so it follows the write. The write's
   * result code is not checked. A non-zero read status or a false ack both show the failure
   * message. Nothing is sent when mBluetoothBinder is null.
   */
  private void sendMessage(MsgTx msg, long id) {
    byte[] data = msg.toByteArray();
    if(mBluetoothBinder!= null) {
      mBluetoothBinder.write(BleUuid.SEND_MSG, data, writeCode -> {
        mBluetoothBinder.read(BleUuid.SEND_MSG_FEEDBACK, (state, bytes) -> {
          if (state == REQUEST_SUCCESS) {
            TxAck ack = new TxAck(bytes);
            if (!ack.ack) {
              Snackbar.make(binding.getRoot(), "发送失败", Snackbar.LENGTH_SHORT).show();
            }
          }else{
            Snackbar.make(binding.getRoot(), "发送失败", Snackbar.LENGTH_SHORT).show();
          }
        });
      });
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads on every resume so contacts added through the add button appear on return; a
    // search shown is run again on the reloaded list.
    contactList = ExampleDataSource.getPickContactList();
    adapter.updateData(contactList);
    adapter.notifyDataSetChanged();
    if (inSearchMode) {
      afterTextChanged(searchBox.getText());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable s) {
    // Trimming and uppercasing here, together with the uppercased full name in the task, makes
    // matching case-insensitive: typing " li " searches for LI.
    searchString = searchBox.getText().toString().trim().toUpperCase();

    // A still-running earlier search is cancelled so its result cannot replace the newer one; a
    // cancelled AsyncTask does not call onPostExecute.
    if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
      try {
        curSearchTask.cancel(true);
      } catch (Exception e) {
        Log.i(TAG, "Fail to cancel running search task");
      }
    }

    // Each text change starts a fresh task, since an AsyncTask instance can be executed only once.
    curSearchTask = new SearchListTask();
    curSearchTask.execute(searchString);
  }

  private class SearchListTask extends AsyncTask<String, Void, String> {
    /**
     * Results belong to this task and reach the activity's fields only in onPostExecute, so
     * doInBackground never writes the fields the UI reads.
     */
    private final List<ContactItemInterface> found = new ArrayList<>();
    private boolean searching;

    @Override
    protected String doInBackground(String... strText) {
      // Runs off the main thread and fills this task's own list and flag; onPostExecute hands
      // them to filterList and inSearchMode. An empty query leaves search mode.
      String searchString = strText[0];
      searching = (searchString.length() > 0);

      if (searching) {
        for (ContactItemInterface item : contactList) {
          ExampleContactItem contactItem = (ExampleContactItem) item;
          String fullName = contactItem.getFullName().toUpperCase();
          // Substring match anywhere in the name: LI matches LI MING and also WILLIAM. The loop
          // reads contactList while off the main thread.
          if (fullName.indexOf(searchString) > -1) {
            found.add(item);
          }
        }
      }

      return null;
    }

    @Override
    protected void onPostExecute(String strText) {
      synchronized (searchLock) {
        filterList = found;
        inSearchMode = searching;
        if (inSearchMode) {
          ExampleContactAdapter searchAdapter =
              new ExampleContactAdapter(PickContactListActivity.this, R.layout.example_contact_item, filterList);
          searchAdapter.setInSearchMode(true);
          listview.setInSearchMode(true);
          // A new adapter is built per search result, and both it and the list view get the search-mode
          // flag so they agree.
          listview.setAdapter(searchAdapter);
        } else {
          // Leaving search puts the original adapter back, which still holds contactList, so no
          // new adapter is built.
          adapter.setInSearchMode(false);
          listview.setInSearchMode(false);
          listview.setAdapter(adapter);
        }
      }
    }
  }

}

/*
 * Creates a new contact or edits an existing one, keeping Contact and Group objects in ObjectBox.
 * With no intent extras, the top button saves a new contact once card id and name are filled in.
 * With extras, it loads the contact whose id is "contact_id", fills the fields, and turns the top
 * button into delete. Edits to an existing contact are written back on back press through
 * saveEditingContact and saveGroup, while the number type spinner stores each selection at once.
 * The group spinner copies the chosen name into the group text field, which saveGroup resolves to
 * a group id, creating the group if no group has that name.
 */
package com.pelveria.xtjd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.databinding.ActivityContactEditBinding;
import com.pelveria.xtjd.entity.Contact;
import com.pelveria.xtjd.entity.Contact_;
import com.pelveria.xtjd.entity.Group;
import com.pelveria.xtjd.entity.Group_;
import com.pelveria.xtjd.view.CustomSpinner;

import es.dmoral.toasty.Toasty;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;

@SuppressWarnings("all")
public class ActivityContactEdit extends BaseActivity {

    ActivityContactEditBinding binding;
    /**
     * Holds the loaded contact in edit mode and stays null in create mode; later steps use that
     * null as the create/edit switch.
     */
    Contact mContact;
    CustomSpinner mGroupSpinner;
    /**
     * Checked by saveEditingContact so that a contact removed by the delete button is not written
     * again.
     */
    private boolean mIsDelete = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        long contact_id = -1;
        if (extras != null) {
            contact_id = extras.getLong("contact_id");
        }
        binding = ActivityContactEditBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        initView();
        mGroupSpinner = binding.groupSpinner;
        final Box<Contact> contactBox = ObjectBox.get().boxFor(Contact.class);
        // The mode depends on whether extras exist, not on the id value: extras without
        // "contact_id" still take the edit branch, with getLong giving 0.
        if (extras == null) {
            binding.topBar.tvTopTitle.setText("");
            binding.editContactName.setText("");
            binding.topBar.btnTopMenu.setBackgroundResource(R.drawable.btn_save);
            binding.topBar.btnTopMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Card id is checked before name, so with both empty only the card id toast
                    // shows; nothing is saved and the screen stays open.
                    String cardId = binding.editCardid.getText().toString();
                    String name = binding.editContactName.getText().toString();
                    if (cardId.isEmpty()) {
                        centerToast("卡号不能为空");
                    } else if (name.isEmpty()) {
                        centerToast("名称不能为空");
                    } else {
                        Contact contact = new Contact();
                        contact.cardid = cardId;
                        contact.name = name;
                        contact.phone = binding.editPhone.getText().toString();
                        contact.memo = binding.editMemo.getText().toString();
                        // Spinner positions are 0-based while number_type is stored 1-based:
                        // position 0 gives 1 and position 1 gives 2.
                        contact.number_type = binding.numberTypeSpinner.getSelectedItemPosition() + 1;
                        // saveGroup sets group_id and already puts the contact. The put below
                        // stores it once more.
                        saveGroup(contact);
                        contactBox.put(contact);
                        finish();
                    }
                }
            });

        } else {
            // The query is closed right after findFirst; the loaded Contact stays usable as a
            // plain object.
            Query<Contact> query = contactBox.query(Contact_.id.equal(contact_id)).build();
            mContact = query.findFirst();
            query.close();
            binding.topBar.tvTopTitle.setText(mContact.name);
            binding.editContactName.setText(mContact.name);
            binding.editCardid.setText(mContact.cardid);
            binding.editPhone.setText(mContact.phone);
            binding.editMemo.setText(mContact.memo);
            binding.topBar.btnTopMenu.setBackgroundResource(R.drawable.btn_del);
            binding.topBar.btnTopMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After removal the activity finishes directly, without going through
                    // onBackPressed and its auto-save.
                    mIsDelete = true; // 标记为删除
                    contactBox.remove(mContact);
                    finish();
                }
            });
        }
        binding.editContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the top title in step with the name field while typing, in both modes.
                binding.topBar.tvTopTitle.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Position 0 holds a new, unsaved Group, so the spinner offers a no-group choice ahead of
        // the stored groups, which start at index 1.
        ArrayList<Group> groups = new ArrayList<>();
        groups.add(new Group());
        Box<Group> groupBox = ObjectBox.get().boxFor(Group.class);
        Query<Group> groupQuery = groupBox.query().build();
        groups.addAll(groupQuery.find());
        groupQuery.close();

        // 然后创建 ArrayAdapter
        ArrayAdapter<Group> adapter = new ArrayAdapter<>(this, R.layout.view_spinner_item, groups);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mGroupSpinner.setAdapter(adapter);

        mGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the chosen name is copied into editGroup, and saveGroup reads that text
                // field rather than the spinner selection.
                Group selectedGroup = (Group) parent.getItemAtPosition(position); // 获取选中的 Group
                if (selectedGroup != null) {
                    binding.editGroup.setText(selectedGroup.groupName);
                } else {
                    binding.editGroup.clearComposingText();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // 初始化Spinner
        String[] num_options = {"北斗终端", "北斗指挥机"};
        ArrayAdapter<String> num_kind_Adapter = new ArrayAdapter<>(this, R.layout.view_spinner_item, num_options);
        num_kind_Adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.numberTypeSpinner.setAdapter(num_kind_Adapter);

        binding.numberTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode each selection is stored at once, including the one made by
                // setSelection at the end of onCreate; in create mode the position is only read
                // when save is pressed.
                if (mContact != null) {
                    mContact.number_type = position + 1;
                    contactBox.put(mContact);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 无操作
            }
        });

        // Dialing is skipped for an empty phone field; callPhone opens the dialer with the number
        // filled in and does not place the call itself.
        binding.btnPhoneDial.setOnClickListener(v -> {
            String phoneNumber = binding.editPhone.getText().toString();
            if (!phoneNumber.isEmpty()) {
                callPhone(phoneNumber);
            }
        });
        binding.tvRight.setOnClickListener(v -> {
            mGroupSpinner.performClick();
        });
        // The spinner and the group text field take turns on screen: while the dropdown is open,
        // editGroup and tvRight are hidden, and on close the spinner is hidden again.
        mGroupSpinner.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(AppCompatSpinner spinner) {
                binding.tvRight.setVisibility(View.GONE);
                binding.editGroup.setVisibility(View.GONE);
                mGroupSpinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpinnerClosed(AppCompatSpinner spinner) {
                binding.tvRight.setVisibility(View.VISIBLE);
                binding.editGroup.setVisibility(View.VISIBLE);
                mGroupSpinner.setVisibility(View.GONE);
            }
        });

        btn_onBack.setOnClickListener(v -> onBackPressed());
        if (mContact != null) {
            long group_id = mContact.group_id;
            Query<Group> query = groupBox.query().equal(Group_.id, group_id).build();
            Group group = query.findFirst();
            if (group != null) {
                // Matching is by id because the queried Group is a separate object from the list
                // entries. If no group has the stored group_id, nothing is preselected.
                for (int i = 0; i < groups.size(); i++) {
                    Group candidate = groups.get(i);
                    if (candidate.id == group.id) {
                        mGroupSpinner.setSelection(groups.indexOf(candidate));
                        binding.editGroup.setText(candidate.groupName);
                        break;
                    }
                }
            }
            // Turns the stored 1-based type back into a position, falling back to 0 outside 1..2:
            // stored 2 gives position 1, while stored 0 or 3 gives position 0.
            int number_type = mContact.number_type - 1;
            int selectedPosition = 0;
            if (number_type >= 0 && number_type <= 1)
                selectedPosition = number_type;
            binding.numberTypeSpinner.setSelection(selectedPosition);
            query.close();
        }
    }

    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * For an existing contact, leaving is blocked until card id and name are non-empty. In create
     * mode, back always leaves, and saveEditingContact does nothing there because mContact is
     * null.
     */
    @Override
    public void onBackPressed() {
        // 自动保存数据
        if (mContact != null) {
            String cardId = binding.editCardid.getText().toString();
            String name = binding.editContactName.getText().toString();
            if (cardId.isEmpty()) {
                centerToast("卡号不能为空");
            } else if (name.isEmpty()) {
                centerToast("名称不能为空");
            } else {
                saveEditingContact();
                super.onBackPressed(); // 返回上一个界面
            }
        } else {
            saveEditingContact();
            super.onBackPressed(); // 返回上一个界面
        }
    }

    private void saveEditingContact() {
        // Copies every form field into mContact before putting it; saveGroup then resolves the
        // group name and stores the contact again with its group_id.
        if (!mIsDelete && mContact != null) { // 如果不是删除操作，则保存
            Box<Contact> contactBox = ObjectBox.get().boxFor(Contact.class);
            mContact.name = binding.editContactName.getText().toString();
            mContact.cardid = binding.editCardid.getText().toString();
            mContact.phone = binding.editPhone.getText().toString();
            mContact.memo = binding.editMemo.getText().toString();
            mContact.number_type = binding.numberTypeSpinner.getSelectedItemPosition() + 1;
            contactBox.put(mContact);
            saveGroup(mContact);
        }
    }

    /**
     * 保存分组信息
     *
     * @param contact 联系人
     */
    private void saveGroup(Contact contact) {
        Box<Contact> contactBox = ObjectBox.get().boxFor(Contact.class);
        Box<Group> groupBox = ObjectBox.get().boxFor(Group.class);
        String groupName = binding.editGroup.getText().toString();
        // The lookup is by exact name: with a stored group "A", entering "A" links to it, while
        // entering "B" adds a group "B" and uses the id returned by put.
        if (!groupName.isEmpty()) {
            Query<Group> groupQuery = groupBox.query(Group_.groupName.equal(groupName)).build();
            Group group = groupQuery.findFirst();
            if (group != null) {
                contact.group_id = group.id;
                contactBox.put(contact);
            } else {
                Group newGroup = new Group();
                newGroup.groupName = groupName;
                long newGroupId = groupBox.put(newGroup);
                contact.group_id = newGroupId;
                contactBox.put(contact);
            }
        } else {
            // An empty group name (the spinner's empty entry) takes the contact out of its group.
            contact.group_id = 0;
            contactBox.put(contact);
        }
    }

    private void centerToast(String text) {
        Toasty.info(this, text, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

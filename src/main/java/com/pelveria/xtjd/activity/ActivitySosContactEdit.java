/*
 * Creates or edits one SOS contact stored in ObjectBox. Launched without extras, it starts blank
 * and its top-bar button saves a new contact. Launched with a "contact_id" extra, it loads that
 * contact, and the button deletes it. In edit mode, changes are written back in onPause, so
 * leaving the screen saves them, while the mIsDelete flag stops onPause from storing a contact
 * that was just removed.
 */
package com.pelveria.xtjd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.databinding.ActivitySosContactEditBinding;
import com.pelveria.xtjd.entity.SosContact;
import com.pelveria.xtjd.entity.SosContact_;

import io.objectbox.Box;
import io.objectbox.query.Query;

public class ActivitySosContactEdit extends BaseActivity {
    ActivitySosContactEditBinding binding;

    SosContact mContact;

    private boolean mIsDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // A bundle without this key yields 0 from getLong, not -1. The value -1 remains only when
        // there are no extras at all, and then the edit branch is not taken.
        long contactId = -1;
        if (bundle != null) {
            contactId = bundle.getLong("contact_id");
        }

        binding = ActivitySosContactEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

        Box<SosContact> sosContactBox = ObjectBox.get().boxFor(SosContact.class);

        // The mode depends only on whether any extras exist, not on the contact id.
        if (bundle == null) {
            binding.topBar.tvTopTitle.setText("");
            binding.editContactName.setText("");

            binding.topBar.btnTopMenu.setBackgroundResource(R.drawable.btn_save);
            binding.topBar.btnTopMenu.setOnClickListener(v -> {

                SosContact c = new SosContact();
                c.cardid = binding.editCardid.getText().toString();
                c.name = binding.editContactName.getText().toString();
                c.phone = binding.editPhone.getText().toString();
                c.memo = binding.editMemo.getText().toString();

                // Putting a new entity whose id is unset inserts it, and finish then closes the
                // screen right after saving.
                sosContactBox.put(c);

                finish();

            });

        } else {

            // The query is closed right after findFirst to free its resources, while mContact
            // keeps the loaded object.
            Query<SosContact> query = sosContactBox.query(SosContact_.id.equal(contactId)).build();
            mContact = query.findFirst();
            query.close();

            binding.topBar.tvTopTitle.setText(mContact.name);

            binding.editContactName.setText(mContact.name);
            binding.editCardid.setText(mContact.cardid);
            binding.editPhone.setText(mContact.phone);
            binding.editMemo.setText(mContact.memo);

            binding.topBar.btnTopMenu.setBackgroundResource(R.drawable.btn_del);
            binding.topBar.btnTopMenu.setOnClickListener(v -> {
                // The flag is set before finish because onPause still runs afterwards; without it,
                // onPause would put the removed contact back.
                mIsDelete = true;
                sosContactBox.remove(mContact);
                finish();
            });


        }

        binding.editContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the top-bar title in step with the name field on every keystroke.
                binding.topBar.tvTopTitle.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!mIsDelete) {

            Box<SosContact> sosContactBox = ObjectBox.get().boxFor(SosContact.class);

            // mContact is null in create mode, so leaving a new contact without pressing save
            // stores nothing.
            if (mContact != null) {
                mContact.name = binding.editContactName.getText().toString();
                mContact.cardid = binding.editCardid.getText().toString();
                mContact.phone = binding.editPhone.getText().toString();
                mContact.memo = binding.editMemo.getText().toString();
                sosContactBox.put(mContact);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

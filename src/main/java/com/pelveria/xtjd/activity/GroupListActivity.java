/*
 * Lists every stored Group from ObjectBox in a RecyclerView and lets the user open, create, rename
 * or delete groups. onCreate loads the rows into the data list, and the GroupItemAdapter is built
 * over that list. Changes to data are followed by adapter notifications so the screen and the
 * store stay in step. One dialog method handles both creating (no group, position -1) and renaming
 * (a group and its row position). The activity is also the adapter's modify listener, receiving
 * rename and delete requests by row position, and tapping a row opens ContactListFromGroupActivity
 * with that group's id.
 */
package com.pelveria.xtjd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.xtjd.BaseActivity;
import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.contact.example.adapter.GroupItemAdapter;
import com.pelveria.xtjd.databinding.ActivityGroupListBinding;
import com.pelveria.xtjd.entity.Group;
import com.pelveria.xtjd.entity.Group_;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Objects;

public class GroupListActivity extends BaseActivity implements GroupItemAdapter.OnItemModifyListener {
    ActivityGroupListBinding binding;
    private RecyclerView recyclerView;
    private GroupItemAdapter adapter;
    /**
     * Filled once by loadData. Positions reported by the adapter are looked up here, and new
     * groups are appended here before notifyItemInserted.
     */
    private ArrayList<Group> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        setTitle("群组");
        hideTopMenuBtn();
        // Must run before the layout manager and adapter are set, because it is what assigns
        // recyclerView and creates data; calling it later would leave both null on the next lines.
        loadData();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new GroupItemAdapter(data, this);

        recyclerView.setAdapter(adapter);

        adapter.setOnClickListener(new GroupItemAdapter.OnClickListener() {
            @Override
            public void onClick(int pos, Group group) {
                Intent conIntent = new Intent(GroupListActivity.this, ContactListFromGroupActivity.class);
                conIntent.putExtra("group_id", group.id);
                startActivity(conIntent);
            }
        });

        binding.addContact.setOnClickListener(view -> {
            // A null group with position -1 puts the dialog into create mode; the position is not
            // used on that path.
            showEditTextDialog(null, -1);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        recyclerView = findViewById(R.id.recyclerView);

        data = new ArrayList<>();

        // An unfiltered query returns all Group rows, and the query is closed right after find.
        Query<Group> query = ObjectBox.get().boxFor(Group.class).query().build();
        data.addAll(query.find());
        query.close();
    }

    private void showEditTextDialog(Group group, int position) {
        // 加载自定义布局
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_edit_text, null);

        // 获取输入框 EditText
        EditText editText = dialogView.findViewById(R.id.editText);
        boolean isEdit = group != null;

        String title = "";

        // Edit mode prefills the field with the current name so the user changes it rather than
        // retyping it.
        if (isEdit) {
            editText.setText(group.groupName);
            title = "重命名群组";
        } else {
            title = "新建群组";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setView(dialogView) // 设置自定义布局
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 获取输入框内容
                        String inputText = editText.getText().toString();
                        // The check is on the untrimmed text: an empty field is rejected with a
                        // toast, but text of only spaces passes and is saved as typed.
                        if (!inputText.isEmpty()) {
                            Box<Group> groupBox = ObjectBox.get().boxFor(Group.class);
                            if (isEdit) {
                                // Renaming changes the same Group object held in data, so put
                                // updates its existing row and notifyItemChanged redraws only the
                                // row at position. No duplicate-name lookup is made on this path.
                                group.groupName = inputText;
                                groupBox.put(group);
                                adapter.notifyItemChanged(position);
                            } else {
                                // Exact-name lookup before creating: with a group named A already
                                // stored, entering A shows the exists toast and nothing is added.
                                Query<Group> query = groupBox.query(Group_.groupName.equal(inputText)).build();
                                Group g = query.findFirst();
                                if (g != null) {
                                    Toast.makeText(GroupListActivity.this, "群组已存在" + inputText, Toast.LENGTH_SHORT).show();
                                } else {
                                    Group newGroup = new Group();
                                    newGroup.groupName = inputText;
                                    // The new row is stored first and then appended, so its index
                                    // is data.size() - 1, which is the position given to
                                    // notifyItemInserted.
                                    groupBox.put(newGroup);
                                    data.add(newGroup);
                                    adapter.notifyItemInserted(data.size() - 1);
                                }
                                // Closed after both outcomes of the lookup, found or not.
                                query.close();
                            }
                        } else {
                            Toast.makeText(GroupListActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // 显示对话框
        AlertDialog dialog = builder.create();
        dialog.show();

        // 自动弹出输入法（软键盘）
        editText.requestFocus();
        // Forces the soft keyboard open on the focused field after the dialog is shown;
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onItemDeleted(int position) {
        // Removes the stored entity found by its row position in data.
        ObjectBox.get().boxFor(Group.class).remove(data.get(position));
    }

    @Override
    public void onItemRename(int position) {
        showEditTextDialog(data.get(position), position);
    }
}

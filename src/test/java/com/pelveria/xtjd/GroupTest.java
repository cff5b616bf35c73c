/*
 * Robolectric tests of the group list and of one group's contact list. Groups are added and
 * renamed through an AlertDialog, whose text field and positive button the dialog helper drives.
 * Rows are read from the RecyclerView's laid-out children or bound view holders. Each test starts
 * with the store ready, the service bound and AsyncTask background work run inline, and checks
 * outcomes both on screen and in the ObjectBox boxes.
 */
package com.pelveria.xtjd;

import static com.pelveria.xtjd.ContactListTest.contact;
import static com.pelveria.xtjd.ContactListTest.open;
import static com.pelveria.xtjd.ContactListTest.started;
import static com.pelveria.xtjd.ContactListTest.tap;
import static com.pelveria.xtjd.ContactListTest.type;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.xtjd.activity.ActivityContactEdit;
import com.pelveria.xtjd.activity.ContactListActivity;
import com.pelveria.xtjd.activity.ContactListFromGroupActivity;
import com.pelveria.xtjd.activity.GroupListActivity;
import com.pelveria.xtjd.entity.Contact;
import com.pelveria.xtjd.entity.Group;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 9, groups and a group's contacts. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @Before
    public void setUp() {
        TestHost.assumeStore();
        TestHost.bindService();
        // The group contact list searches through an AsyncTask, so its background step runs
        // inline, as in ContactListTest.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void dialog(GroupListActivity a, String name) {
        // Works on the most recent dialog, so the click that opens it must come just before.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.editText)).setText(name);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the looper lets the save and the list refresh run before the next step.
        TestHost.idle();
    }

    private static String rows(GroupListActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        StringBuilder sb = new StringBuilder();
        // Only laid-out children are read, unlike ContactListTest.rows, so groups beyond them
        // would be missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText()).append('|');
        }
        return sb.toString();
    }

    private static View row(GroupListActivity a, int position, int id) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so the
        // row must be laid out.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void groupsCreatedRenamedDeleted() {
        ContactListActivity contacts = open(ContactListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class));
        // Row 0 of the contact list is the group row, which opens the group list.
        tap(contacts, 0);
        GroupListActivity a = open(GroupListActivity.class, started(contacts));

        a.findViewById(R.id.add_contact).performClick();
        // An empty name is refused with a toast, and nothing is added.
        dialog(a, "");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"家人", "同事", "家人"}) {
            a.findViewById(R.id.add_contact).performClick();
            dialog(a, name);
        }
        // The second 家人 is refused with a toast that names it, which leaves two groups in creation
        // order.
        assertEquals("群组已存在家人", ShadowToast.getTextOfLatestToast());
        assertEquals("家人|同事|", rows(a));

        row(a, 1, R.id.editButton).performClick();
        // The edit dialog opens filled with the current name, and saving it renames the group at
        // row 1 in place.
        assertEquals("同事", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editText)).getText().toString());
        dialog(a, "朋友");
        row(a, 0, R.id.deleteButton).performClick();
        TestHost.idle();
        // Deleting row 0 leaves only the renamed group, both on screen and in the store.
        assertEquals("朋友|", rows(a));
        List<Group> stored = ObjectBox.get().boxFor(Group.class).getAll();
        assertEquals(1, stored.size());
        assertEquals("朋友", stored.get(0).groupName);

        // Tapping a row opens that group's contacts, passing the group's id as group_id.
        row(a, 0, R.id.mainContent).performClick();
        Intent open = started(a);
        assertEquals(ContactListFromGroupActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(stored.get(0).id, open.getLongExtra("group_id", -1));
    }

    @Test
    public void quickSecondDeleteTapDeletesNoOtherGroup() {
        for (String name : new String[]{"家人", "同事"}) {
            Group g = new Group();
            g.groupName = name;
            ObjectBox.get().boxFor(Group.class).put(g);
        }
        GroupListActivity a = open(GroupListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class));
        View delete = row(a, 0, R.id.deleteButton);
        delete.performClick();
        // The same view is clicked before idle removes its row. The second tap must not delete 同事,
        // the group that would move into row 0.
        delete.performClick(); // again, while the row goes
        TestHost.idle();
        List<Group> stored = ObjectBox.get().boxFor(Group.class).getAll();
        assertEquals(1, stored.size());
        assertEquals("同事", stored.get(0).groupName);
    }

    @Test
    public void groupSearchShownAgainOnReturnAndTappedBeforeNewResultsShow() {
        Group friends = new Group();
        friends.groupName = "朋友";
        long gid = ObjectBox.get().boxFor(Group.class).put(friends);
        long[] ids = {contact("Bob", "1", gid), contact("Amy", "1", gid)};
        ActivityController<ContactListFromGroupActivity> ac = Robolectric.buildActivity(ContactListFromGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactListFromGroupActivity.class).putExtra("group_id", gid)).setup();
        ContactListFromGroupActivity a = ac.get();
        // A matches Amy. Amy is then removed from the store, so resuming reruns the query against
        // the store and leaves no rows.
        type(a, R.id.input_search_query, "A");
        ObjectBox.get().boxFor(Contact.class).remove(ids[1]); // deleted in the editor
        ac.pause().resume();
        TestHost.idle();
        assertEquals("", ContactListTest.rows(a));

        type(a, R.id.input_search_query, "B");
        ((EditText) a.findViewById(R.id.input_search_query)).setText("A"); // searched, not shown yet
        // The A search is queued but not shown, so row 0 still shows Bob's result and the tap must
        // open Bob.
        tap(a, 0);
        assertEquals(ids[0], started(a).getLongExtra("contact_id", -1));
    }

    @Test
    public void groupContactsSearchedAndEdited() {
        Group friends = new Group();
        friends.groupName = "朋友";
        long gid = ObjectBox.get().boxFor(Group.class).put(friends);
        // 李四 has no group, so it must not appear in this group's list.
        long[] ids = {contact("张三", "123456", gid), contact("Bob", "300", gid),
                contact("李四", "7")}; // 李四 is in no group
        ActivityController<ContactListFromGroupActivity> ac = Robolectric.buildActivity(ContactListFromGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactListFromGroupActivity.class).putExtra("group_id", gid)).setup();
        ContactListFromGroupActivity a = ac.get();
        // The title shows the group's name.
        assertEquals("群组联系人 - 朋友", ((TextView) a.findViewById(R.id.tv_topTitle)).getText().toString());
        // This list has no group row, unlike the full contact list, and it keeps section letters.
        assertEquals("B Bob 300|Z 张三 123456|", ContactListTest.rows(a));

        type(a, R.id.input_search_query, "三");
        // 三 matches 张三 by name, and results drop the section letters.
        assertEquals("张三 123456|", ContactListTest.rows(a));
        tap(a, 0);
        Intent edit = started(a);
        assertEquals(ActivityContactEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(ids[0], edit.getLongExtra("contact_id", -1));

        // Search cleared, then Bob taken out: gone on return, and the first row opens 张三.
        type(a, R.id.input_search_query, "");
        // Bob is removed after the search was cleared, so the resumed list reloads the group's
        // contacts without him.
        ObjectBox.get().boxFor(Contact.class).remove(ids[1]);
        ac.pause().resume();
        assertEquals("Z 张三 123456|", ContactListTest.rows(a));
        // With Bob gone, row 0 is 张三, and tapping it must open 张三's id.
        tap(a, 0);
        assertEquals(ids[0], started(a).getLongExtra("contact_id", -1));
    }
}

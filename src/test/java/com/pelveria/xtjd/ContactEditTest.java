/*
 * Robolectric tests of the contact editor, opened from the list's add button or by a contact_id
 * extra. Saving refuses a blank card number or name with a toast. A typed group name creates a
 * group or reuses one with that name. The group drop-down fills or clears the group, back saves an
 * existing contact's edits, and btn_topMenu saves a new contact or deletes an existing one.
 * Results are read straight from the ObjectBox boxes.
 */
package com.pelveria.xtjd;

import static com.pelveria.xtjd.ContactListTest.contact;
import static com.pelveria.xtjd.ContactListTest.open;
import static com.pelveria.xtjd.ContactListTest.started;
import static com.pelveria.xtjd.ContactListTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelveria.xtjd.activity.ActivityContactEdit;
import com.pelveria.xtjd.activity.ContactListActivity;
import com.pelveria.xtjd.entity.Contact;
import com.pelveria.xtjd.entity.Group;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 8, the contact editor. */
@RunWith(RobolectricTestRunner.class)
public class ContactEditTest {

    @Before
    public void setUp() {
        // Each test needs the store ready and the service bound before any activity starts.
        TestHost.assumeStore();
        TestHost.bindService();
    }

    /**
     * Opens the editor the way a user does, so open() also checks that the add button started the
     * editor; the fields are typed but nothing is saved until btn_topMenu is clicked.
     */
    private ActivityContactEdit create(ContactListActivity list, String name, String card, String group) {
        list.findViewById(R.id.add_contact).performClick();
        ActivityContactEdit a = open(ActivityContactEdit.class, started(list));
        type(a, R.id.edit_contact_name, name);
        type(a, R.id.edit_cardid, card);
        type(a, R.id.edit_group, group);
        return a;
    }

    @Test
    public void createRefusesEmptyFieldsAndMakesOrReusesGroup() {
        ActivityController<ContactListActivity> lc = Robolectric.buildActivity(ContactListActivity.class).setup();
        ContactListActivity list = lc.get();
        ActivityContactEdit a = create(list, "张三", "", "家人");
        // With the card number blank, the first save only toasts; the card rule is checked before
        // the name rule.
        a.findViewById(R.id.btn_topMenu).performClick();
        assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_cardid, "123456");
        type(a, R.id.edit_contact_name, "");
        // Once a card number is given, a blank name brings the name toast instead, and still no
        // contact is stored.
        a.findViewById(R.id.btn_topMenu).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ObjectBox.get().boxFor(Contact.class).count());
        assertFalse(a.isFinishing());

        type(a, R.id.edit_contact_name, "张三");
        ((Spinner) a.findViewById(R.id.number_type_spinner)).setSelection(1);
        // Spinner position 1 is stored as number_type 2, as the assertion on the first contact
        // shows.
        a.findViewById(R.id.btn_topMenu).performClick();
        assertTrue(a.isFinishing());
        // 李四 types the same group name 家人, so it must reuse that group; Bob's 同事 is new.
        ActivityContactEdit b = create(list, "李四", "7", "家人");
        b.findViewById(R.id.btn_topMenu).performClick();
        ActivityContactEdit c = create(list, "Bob", "300", "同事");
        c.findViewById(R.id.btn_topMenu).performClick();

        List<Group> groups = ObjectBox.get().boxFor(Group.class).getAll();
        // Three contacts make only two groups, and the index checks below rely on getAll listing
        // groups and contacts in the order they were created.
        assertEquals(2, groups.size());
        List<Contact> contacts = ObjectBox.get().boxFor(Contact.class).getAll();
        assertEquals("张三 123456 2", contacts.get(0).name + " " + contacts.get(0).cardid + " " + contacts.get(0).number_type);
        assertEquals(groups.get(0).id, contacts.get(0).group_id);
        assertEquals(groups.get(0).id, contacts.get(1).group_id);
        assertEquals(groups.get(1).id, contacts.get(2).group_id);
        assertEquals("同事", groups.get(1).groupName);

        lc.pause().resume(); // back on the list: it shows the new contacts, sorted
        // Section letters come from pinyin initials, so 李四 falls under L and 张三 under Z, after the
        // group row under #.
        assertEquals("# 群组|B Bob 300|L 李四 7|Z 张三 123456|", ContactListTest.rows(list));
    }

    @Test
    public void emptyGroupEntryTakesContactOutOfItsGroup() {
        Group mates = new Group();
        mates.groupName = "同事";
        // The contact starts in 同事, so clearing its group has a visible effect.
        long id = contact("张三", "123456", ObjectBox.get().boxFor(Group.class).put(mates));
        ActivityContactEdit a = open(ActivityContactEdit.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityContactEdit.class).putExtra("contact_id", id));
        ((Spinner) a.findViewById(R.id.group_spinner)).setSelection(0);
        // Spinner position 0 is the empty entry; the idle lets its selection handling run before
        // back is pressed.
        TestHost.idle();
        a.findViewById(R.id.btn_onBack).performClick();
        // group_id 0 means no group, the same value contact(name, card) stores.
        assertEquals(0, ObjectBox.get().boxFor(Contact.class).get(id).group_id);
    }

    @Test
    public void editSavedOnBackThenDialAndDelete() {
        Group mates = new Group();
        mates.groupName = "同事";
        long gid = ObjectBox.get().boxFor(Group.class).put(mates);
        long id = contact("张三", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityContactEdit.class);
        ActivityContactEdit a = open(ActivityContactEdit.class, intent.putExtra("contact_id", id));
        assertEquals("张三", ((TextView) a.findViewById(R.id.tv_topTitle)).getText().toString());

        type(a, R.id.edit_contact_name, "");
        // A blank name also blocks back: it toasts and the editor stays open, so no edit is saved.
        a.findViewById(R.id.btn_onBack).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        type(a, R.id.edit_contact_name, "张三丰");
        type(a, R.id.edit_phone, "10086");
        a.findViewById(R.id.tv_right).performClick(); // opens the group drop-down
        assertEquals(View.VISIBLE, a.findViewById(R.id.group_spinner).getVisibility());
        ((Spinner) a.findViewById(R.id.group_spinner)).setSelection(1);
        // Position 1 is the one stored group, since position 0 is the empty entry; selecting it
        // writes 同事 into edit_group.
        TestHost.idle();
        assertEquals("同事", ((TextView) a.findViewById(R.id.edit_group)).getText().toString());
        // The dial intent uses the phone as typed, before anything has been saved.
        a.findViewById(R.id.btn_phone_dial).performClick();
        Intent dial = started(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        a.findViewById(R.id.btn_onBack).performClick();
        assertTrue(a.isFinishing());
        Contact saved = ObjectBox.get().boxFor(Contact.class).get(id);
        assertEquals("张三丰 10086", saved.name + " " + saved.phone);
        assertEquals(gid, saved.group_id);
        // Choosing an existing group must not create another one.
        assertEquals(1, ObjectBox.get().boxFor(Group.class).count());

        // A fresh editor on a copy of the same intent shows the saved group, so the group was
        // stored with the contact.
        ActivityContactEdit again = open(ActivityContactEdit.class, new Intent(intent));
        assertEquals("同事", ((TextView) again.findViewById(R.id.edit_group)).getText().toString());
        // For an existing contact, btn_topMenu deletes it and closes the editor.
        again.findViewById(R.id.btn_topMenu).performClick();
        assertTrue(again.isFinishing());
        assertNull(ObjectBox.get().boxFor(Contact.class).get(id));
    }
}

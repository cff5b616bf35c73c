/*
 * Robolectric tests of the contact list in its plain, chat, SOS and send-location modes, plus
 * static helpers that the other contact tests import. The helpers store contacts, connect a test
 * terminal, open the activity an intent names, type, tap rows and read rows back as text. rows()
 * flattens the list into "texts|" per row, so one assertion covers order, section letters and
 * search results. setUp makes the search task's background step synchronous, while its result
 * still waits for the looper. That lets a test tap between a search and its display.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.inuker.bluetooth.library.Xt90Terminal;
import com.pelveria.xtjd.activity.ActivityChat;
import com.pelveria.xtjd.activity.ActivityContactEdit;
import com.pelveria.xtjd.activity.ContactListActivity;
import com.pelveria.xtjd.activity.GroupListActivity;
import com.pelveria.xtjd.data.MsgTx;
import com.pelveria.xtjd.entity.Contact;
import com.pelveria.xtjd.entity.Message;
import com.pelveria.xtjd.service.BluetoothService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 7, the contact list, and the helpers the other contact tests share. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    @Before
    public void setUp() {
        // Every test needs the store ready before any contact is put.
        TestHost.assumeStore();
        // The search task's background part runs at once; its result still comes through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static long contact(String name, String cardId) {
        return contact(name, cardId, 0);
    }

    /** A stored contact in the group groupId (0: in none). */
    static long contact(String name, String cardId, long groupId) {
        Contact c = new Contact();
        c.name = name;
        c.cardid = cardId;
        c.group_id = groupId;
        // put returns the new id, which the tests pass on as the editor's contact_id.
        return ObjectBox.get().boxFor(Contact.class).put(c);
    }

    /** A terminal connected through the binder, as after a tap on the scan list. */
    static Xt90Terminal connect() {
        // Binds the service and makes a test terminal, then connects through the binder the way
        // the scan list does.
        BluetoothService service = TestHost.bindService();
        Xt90Terminal t = TestHost.terminal("XT90-1", "AA:BB:CC:DD:EE:01", -40);
        ((BluetoothService.BluetoothBinder) service.onBind(null)).startConnect(t.getAddress());
        // idle drains what the connect posted, and idleFor moves the clock a second ahead for
        // steps posted with a delay.
        TestHost.idle();
        TestHost.idleFor(1000);
        return t;
    }

    /** Starts the activity an intent names, as Android would. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails the test if the intent names a different activity, for example when a tap opened
        // the wrong screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume; idle then runs the work it
        // posted while starting.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        TestHost.idle();
        return a;
    }

    static Intent started(Activity a) {
        // getNextStartedActivity consumes the intent it returns, so each call gives the next
        // started activity, or null when there is none.
        return shadowOf(a).getNextStartedActivity();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Draining the looper lets any search the text change started show its result before the
        // next step.
        TestHost.idle();
    }

    static void tap(Activity a, int position) {
        ListView list = a.findViewById(R.id.listview);
        // getView with no convert view builds a fresh row for the click, so the ListView need not
        // be laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        TestHost.idle();
    }

    /** What each row shows: its section letter (if shown) and its visible texts. */
    static String rows(Activity a) {
        ListView list = a.findViewById(R.id.listview);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Building every row through the adapter reads all rows, not only those on screen.
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.sectionTextView, R.id.groupTextView, R.id.nickNameView, R.id.fullNameView}) {
                TextView v = row.findViewById(id);
                if (v.getVisibility() == View.VISIBLE) {
                    sb.append(v.getText()).append(' ');
                }
            }
            // Turns the row's trailing space into the '|' separator.
            sb.setCharAt(sb.length() - 1, '|');
        }
        return sb.toString();
    }

    @Test
    public void contactsSortedByPinyinSearchedAndOpened() {
        TestHost.bindService();
        long zhang = contact("张三", "123456");
        contact("Bob", "300");
        contact("李四", "7");
        MainActivity main = ScanConnectTest.startMain().get();
        main.findViewById(R.id.btn_contact).performClick();
        ActivityController<ContactListActivity> c = Robolectric.buildActivity(ContactListActivity.class, started(main)).setup();
        ContactListActivity a = c.get();
        // The group row comes first under #, then contacts by pinyin initial: Bob under B, 李四
        // under L, 张三 under Z.
        assertEquals("# 群组|B Bob 300|L 李四 7|Z 张三 123456|", rows(a));

        type(a, R.id.input_search_query, "张");
        // A search result shows no section letters and no group row; only 张三 matches 张.
        assertEquals("张三 123456|", rows(a));
        tap(a, 0); // the only result, on the row where the group row is otherwise
        Intent edit = started(a);
        assertEquals(ActivityContactEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(zhang, edit.getLongExtra("contact_id", -1));

        type(a, R.id.input_search_query, "");
        // Clearing the search brings back the group row and all three contacts.
        assertEquals(4, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        tap(a, 0);
        // Row 0 is the group row again, and it opens the group list.
        assertEquals(GroupListActivity.class.getName(), started(a).getComponent().getClassName());

        // Added after the search was cleared: shown on return, and its row opens it.
        long ann = contact("Ann", "55");
        // pause then resume makes the activity read the store again, which is how Ann appears.
        c.pause().resume();
        assertEquals("# 群组|A Ann 55|B Bob 300|L 李四 7|Z 张三 123456|", rows(a));
        tap(a, 1);
        assertEquals(ann, started(a).getLongExtra("contact_id", -1));
    }

    @Test
    public void tapBeforeNewSearchResultsShowOpensTheRowShown() {
        TestHost.bindService();
        long bob = contact("Bob", "300");
        contact("Amy", "55");
        ContactListActivity a = open(ContactListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class));
        type(a, R.id.input_search_query, "B");
        ((EditText) a.findViewById(R.id.input_search_query)).setText("A"); // searched, not shown yet
        // The A search has run but its result is still on the looper, because setText skipped
        // type's idle. The tap must therefore open Bob, the row on screen, not Amy.
        tap(a, 0);
        assertEquals(bob, started(a).getLongExtra("contact_id", -1));
    }

    @Test
    public void searchShownOnReturnFromEditorShowsTheEdits() {
        TestHost.bindService();
        long zhang = contact("张三", "123456");
        contact("张四", "7");
        ActivityController<ContactListActivity> c = Robolectric.buildActivity(ContactListActivity.class).setup();
        type(c.get(), R.id.input_search_query, "张");
        ObjectBox.get().boxFor(Contact.class).remove(zhang); // deleted in the editor
        // On resume the current query runs again against the store, so the deleted 张三 drops out of
        // the results.
        c.pause().resume();
        TestHost.idle();
        assertEquals("张四 7|", rows(c.get()));
    }

    @Test
    public void sendLocationToContactWithoutCardIdSendsNothing() {
        TestHost.bindService();
        // This contact has an empty card id.
        contact("Bob", "");
        ContactListActivity loc = open(ContactListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class)
                .putExtra("is_send_location", true).putExtra("lat", "28.21").putExtra("lon", "112.9"));
        // Row 1 is the first contact after the group row.
        tap(loc, 1);
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        // Nothing is stored, and the list stays open for another choice.
        assertEquals(0, ObjectBox.get().boxFor(Message.class).count());
        assertFalse(loc.isFinishing());
    }

    @Test
    public void chatSosAndSendLocationModes() {
        // A connected terminal is needed because SOS and location sends write to it.
        Xt90Terminal t = connect();
        contact("张三", "123456");
        contact("Bob", "300");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class);

        ContactListActivity chat = open(ContactListActivity.class, new Intent(intent).putExtra("is_chat", true));
        // Row 2 is 张三, after the group row and Bob. Chat mode opens the chat with 张三's card id and
        // closes the list.
        tap(chat, 2);
        Intent opened = started(chat);
        assertEquals(ActivityChat.class.getName(), opened.getComponent().getClassName());
        assertEquals("123456", opened.getStringExtra("card_id"));
        assertTrue(chat.isFinishing());

        ContactListActivity sos = open(ContactListActivity.class, new Intent(intent).putExtra("isSos", true));
        tap(sos, 2);
        // The SOS write to 4101 is card id 123456 as four little-endian bytes: 123456 =
        // 0x0001E240, so 40 E2 01 00.
        assertArrayEquals(new byte[]{0x40, (byte) 0xE2, 0x01, 0x00}, t.getLastWrite(TestHost.uuid("4101")));
        assertTrue(sos.isFinishing());

        ContactListActivity loc = open(ContactListActivity.class, new Intent(intent)
                .putExtra("is_send_location", true).putExtra("lat", "28.21").putExtra("lon", "112.9"));
        t.setValue(TestHost.uuid("4505"), new byte[]{1, 0, 0, 0, 0, 0, 0, 0}); // the terminal's ack
        tap(loc, 1);
        // One message is stored, marked as sent to Bob's card 300, with the position text built
        // from the lat and lon extras.
        List<Message> stored = ObjectBox.get().boxFor(Message.class).getAll();
        assertEquals(1, stored.size());
        assertEquals("300", stored.get(0).opposite);
        assertEquals("位置信息:28.21,112.9", stored.get(0).content);
        assertTrue(stored.get(0).isSend);
        // The frame written to 4504 must equal a MsgTx for card 300 with the same text and the
        // same two byte arguments.
        assertArrayEquals(new MsgTx(300, "位置信息:28.21,112.9", (byte) 2, (byte) 3).toByteArray(),
                t.getLastWrite(TestHost.uuid("4504")));
        assertTrue(loc.isFinishing());
    }
}

/*
 * Covers the SOS contact list: adding contacts through the edit screen, making one the active SOS
 * contact from a row's long-press menu, searching, and editing or deleting a contact. Activating
 * writes the contact's card id as a four-byte little-endian int to 4101 on the connected terminal
 * and moves the activated mark in the store to that contact. An empty card id, or one like "12a",
 * is refused with a toast and nothing is written. The stored and sos helpers read and put
 * SosContact entries directly, and activate drives the long-press menu as a user would.
 */
package com.pelveria.xtjd;

import static com.pelveria.xtjd.ContactListTest.open;
import static com.pelveria.xtjd.ContactListTest.rows;
import static com.pelveria.xtjd.ContactListTest.started;
import static com.pelveria.xtjd.ContactListTest.tap;
import static com.pelveria.xtjd.ContactListTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;

import com.inuker.bluetooth.library.Xt90Terminal;
import com.pelveria.xtjd.activity.ActivitySosContactEdit;
import com.pelveria.xtjd.activity.SosContactListActivity;
import com.pelveria.xtjd.contact.example.adapter.SosContactAdapter;
import com.pelveria.xtjd.contact.example.models.ExampleGroupItem;
import com.pelveria.xtjd.contact.example.models.SosContactItem;
import com.pelveria.xtjd.entity.SosContact;
import com.pelveria.xtjd.util.Util;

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

import java.util.ArrayList;
import java.util.Arrays;

/** Job 11, SOS contacts. */
@RunWith(RobolectricTestRunner.class)
public class SosContactTest {
    /**
     * 300 as a four-byte little-endian int: 0x2C + 0x01 × 256 = 300.
     */
    private static final byte[] CARD_300 = {0x2C, 0x01, 0x00, 0x00};

    @Before
    public void setUp() {
        TestHost.assumeStore();
        // Search work runs inline, while its results still wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Long-press on a row and the menu's only item, "设为当前SOS联系人". */
    private static void activate(Activity a, int position) {
        ListView list = a.findViewById(R.id.listview);
        // The list holds views only for visible rows, so the child index is the position less the
        // first visible one.
        list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
        TestHost.idle();
        // Item 0 is the menu's only entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestHost.idle();
    }

    private static SosContact stored(String name) {
        for (SosContact c : ObjectBox.get().boxFor(SosContact.class).getAll()) {
            // The first contact with that name is returned, and null when none has it.
            if (c.name.equals(name)) return c;
        }
        return null;
    }

    private static long sos(String name, String cardId) {
        SosContact c = new SosContact();
        c.name = name;
        c.cardid = cardId;
        // put returns the new entry's id.
        return ObjectBox.get().boxFor(SosContact.class).put(c);
    }

    @Test
    public void addThenActivateOneFromLongPressMenu() {
        // The connected terminal receives the 4101 writes checked below.
        Xt90Terminal t = ContactListTest.connect();
        MainActivity main = ScanConnectTest.startMain().get();
        main.findViewById(R.id.btn_sos).performClick();
        // started(main) gives the intent the SOS button started, which builds the list screen.
        ActivityController<SosContactListActivity> sc = Robolectric.buildActivity(SosContactListActivity.class, started(main)).setup();
        SosContactListActivity a = sc.get();
        for (String[] p : new String[][]{{"赵六", "300"}, {"王五", "123456"}}) {
            a.findViewById(R.id.add_contact).performClick();
            // Each add opens the edit screen from the intent the add button started; its top
            // button then finishes it.
            ActivitySosContactEdit e = open(ActivitySosContactEdit.class, started(a));
            type(e, R.id.edit_contact_name, p[0]);
            type(e, R.id.edit_cardid, p[1]);
            e.findViewById(R.id.btn_topMenu).performClick();
            assertTrue(e.isFinishing());
        }
        // Resuming makes the list read the store again, so both new contacts show.
        sc.pause().resume();
        TestHost.idle();
        assertEquals("W 王五 123456|Z 赵六 300|", rows(a));

        // Position 1 is 赵六, whose card id 300 is written as CARD_300.
        activate(a, 1);
        assertArrayEquals(CARD_300, t.getLastWrite(TestHost.uuid("4101")));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("赵六").activated);
        TestHost.idle();
        assertTrue(((RadioButton) ((ListView) a.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.sos_active)).isChecked());
        activate(a, 0);
        // 123456 is 0x01E240, so its little-endian bytes are 40 E2 01 00; activating 王五 also
        // clears 赵六's mark.
        assertArrayEquals(new byte[]{0x40, (byte) 0xE2, 0x01, 0x00}, t.getLastWrite(TestHost.uuid("4101")));
        assertEquals("true false", stored("王五").activated + " " + stored("赵六").activated);

        type(a, R.id.input_search_query, "赵");
        assertEquals("赵六 300|", rows(a));
        // In the filtered list position 0 is 赵六, not 王五 as in the full list.
        activate(a, 0);
        assertArrayEquals(CARD_300, t.getLastWrite(TestHost.uuid("4101")));
        assertEquals("false true", stored("王五").activated + " " + stored("赵六").activated);
        tap(a, 0);
        // A tap opens the edit screen for that row's contact, passing its id as contact_id.
        assertEquals(stored("赵六").id, started(a).getLongExtra("contact_id", -1));

        // Search cleared, then one added: shown on return, and its row's long-press activates it.
        type(a, R.id.input_search_query, "");
        sos("钱七", "7");
        sc.pause().resume();
        // 钱七 sorts under Q, ahead of W and Z.
        assertEquals("Q 钱七 7|W 王五 123456|Z 赵六 300|", rows(a));
        activate(a, 0);
        // Card id 7 fits the first byte.
        assertArrayEquals(new byte[]{7, 0, 0, 0}, t.getLastWrite(TestHost.uuid("4101")));
        assertTrue(stored("钱七").activated);
    }

    @Test
    public void searchResultsShowTheActiveMarkAndEditsMadeMeanwhile() {
        ContactListTest.connect();
        // The mark is set in the store before the list opens, so the list reads it from there.
        SosContact zhao = ObjectBox.get().boxFor(SosContact.class).get(sos("赵六", "300"));
        zhao.activated = true;
        ObjectBox.get().boxFor(SosContact.class).put(zhao);
        sos("王五", "123456");
        ActivityController<SosContactListActivity> sc = Robolectric.buildActivity(SosContactListActivity.class).setup();
        SosContactListActivity a = sc.get();
        type(a, R.id.input_search_query, "赵");
        ListView list = a.findViewById(R.id.listview);
        // The active mark shows in search results, not only in the full list.
        assertTrue(((RadioButton) list.getChildAt(0).findViewById(R.id.sos_active)).isChecked());
        zhao.name = "赵六六"; // renamed in the editor
        ObjectBox.get().boxFor(SosContact.class).put(zhao);
        // Resuming redoes the "赵" search, which picks up the rename.
        sc.pause().resume();
        TestHost.idle();
        assertEquals("赵六六 300|", rows(a));

        type(a, R.id.input_search_query, "王");
        activate(a, 0);
        // After activating from a search, the filtered row shows the mark at once.
        assertTrue(((RadioButton) list.getChildAt(0).findViewById(R.id.sos_active)).isChecked());
    }

    @Test
    public void tapBeforeNewSearchResultsShowOpensTheRowShown() {
        TestHost.bindService();
        long zhao = sos("赵六", "300");
        sos("王五", "123456");
        SosContactListActivity a = open(SosContactListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SosContactListActivity.class));
        type(a, R.id.input_search_query, "赵");
        ((EditText) a.findViewById(R.id.input_search_query)).setText("王"); // searched, not shown yet
        // The list still shows the "赵" result, so row 0 is 赵六 and his id is passed on.
        tap(a, 0);
        assertEquals(zhao, started(a).getLongExtra("contact_id", -1));
    }

    @Test
    public void contactRowAfterGroupRowShowsTheContactAvatar() {
        SosContactAdapter adapter = new SosContactAdapter(RuntimeEnvironment.getApplication(), R.layout.item_sos_contact,
                new ArrayList<>(Arrays.asList(new ExampleGroupItem(), new SosContactItem(new SosContact()))));
        // The group row's view is passed as convertView, so the contact row is built from a
        // recycled group view.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        // The avatar card must still get its 20 dp corner radius and the img_user image.
        assertEquals(Util.dpToPx(RuntimeEnvironment.getApplication(), 20), ((CardView) row.findViewById(R.id.avatar_card)).getRadius(), 0.01);
        assertEquals(R.drawable.img_user, shadowOf(((ImageView) row.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyOrNonNumericCardIdRefused() {
        Xt90Terminal t = ContactListTest.connect();
        sos("王五", "");
        sos("赵六", "12a");
        SosContactListActivity a = open(SosContactListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SosContactListActivity.class));
        // Position 0 is 王五, with the empty card id.
        activate(a, 0);
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        activate(a, 1);
        assertEquals("设置失败, 号码错误", ShadowToast.getTextOfLatestToast());
        // Neither refusal writes to 4101.
        assertTrue(t.getWrites(TestHost.uuid("4101")).isEmpty());
        assertEquals("false false", stored("王五").activated + " " + stored("赵六").activated);
    }

    @Test
    public void editSavedOnPauseAndDelete() {
        TestHost.bindService();
        long id = sos("王五", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySosContactEdit.class).putExtra("contact_id", id);
        ActivityController<ActivitySosContactEdit> ec = Robolectric.buildActivity(ActivitySosContactEdit.class, intent).setup();
        type(ec.get(), R.id.edit_cardid, "301");
        type(ec.get(), R.id.edit_memo, "队长");
        // Pausing the edit screen saves the typed fields; the name stays as stored.
        ec.pause();
        SosContact c = ObjectBox.get().boxFor(SosContact.class).get(id);
        assertEquals("王五 301 队长", c.name + " " + c.cardid + " " + c.memo);

        ActivityController<ActivitySosContactEdit> dc = Robolectric.buildActivity(ActivitySosContactEdit.class, intent).setup();
        // With an existing contact_id, the top button deletes the contact and finishes.
        dc.get().findViewById(R.id.btn_topMenu).performClick();
        assertTrue(dc.get().isFinishing());
        dc.pause(); // the pause after a delete puts nothing back
        assertNull(ObjectBox.get().boxFor(SosContact.class).get(id));
    }
}

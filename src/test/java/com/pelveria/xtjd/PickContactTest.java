/*
 * Drives the contact picker through Robolectric activities, with contacts put in by
 * ContactListTest.contact and the screens read back through its rows, type and tap helpers. Both
 * tests check that a search made before the picker is paused runs again on resume, so contacts
 * added meanwhile appear. Both also check that a tap picks the row on screen even when a newer
 * search has not been shown yet. The second test follows the result back into the SOS list, which
 * stores its own copy of the chosen contact.
 */
package com.pelveria.xtjd;

import static com.pelveria.xtjd.ContactListTest.contact;
import static com.pelveria.xtjd.ContactListTest.rows;
import static com.pelveria.xtjd.ContactListTest.tap;
import static com.pelveria.xtjd.ContactListTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelveria.xtjd.activity.PickContactListActivity;
import com.pelveria.xtjd.activity.SosContactListActivity;
import com.pelveria.xtjd.entity.SosContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** Job 10, picking a contact, here for the SOS list's "add from contacts". */
@RunWith(RobolectricTestRunner.class)
public class PickContactTest {

    @Before
    public void setUp() {
        TestHost.assumeStore();
        TestHost.bindService();
        // AsyncTask background work runs inline on the calling thread, while its results still go
        // through the main looper, so a search can have run while its rows are not yet on screen.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void searchShownAgainOnReturnAndTappedBeforeNewResultsShow() {
        // Bob is the only contact starting with B; his id is kept to check which row the final tap
        // returns.
        long bob = contact("Bob", "300");
        contact("Amy", "55");
        ActivityController<PickContactListActivity> pc = Robolectric.buildActivity(PickContactListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickContactListActivity.class)).setup();
        PickContactListActivity pick = pc.get();
        type(pick, R.id.input_search_query, "A");
        // Ann matches the "A" search typed above, so she shows only if that search is redone when
        // the picker comes back.
        contact("Ann", "56"); // added with the add button
        // Pausing and resuming is the trip to the add screen and back; the idle lets the repeated
        // search deliver its rows.
        pc.pause().resume();
        TestHost.idle();
        assertEquals("Amy 55|Ann 56|", rows(pick));

        type(pick, R.id.input_search_query, "B");
        ((EditText) pick.findViewById(R.id.input_search_query)).setText("A"); // searched, not shown yet
        // The list still holds the "B" results here, so row 0 is Bob, not Amy, and the returned id
        // must be Bob's.
        tap(pick, 0);
        // -1 is the default when the result has no contact_id extra, so a missing extra fails this
        // check.
        assertEquals(bob, shadowOf(pick).getResultIntent().getLongExtra("contact_id", -1));
    }

    @Test
    public void pickReturnsChosenIdAndSosListCopiesIt() {
        long zhang = contact("张三", "123456");
        contact("李四", "7");
        ActivityController<SosContactListActivity> sc = Robolectric.buildActivity(SosContactListActivity.class).setup();
        SosContactListActivity sos = sc.get();
        sos.findViewById(R.id.add_from_contact).performClick();
        ShadowActivity.IntentForResult request = shadowOf(sos).getNextStartedActivityForResult();
        // Request code 1 is the code the SOS list uses for this pick; the same request intent is
        // handed back with the result below.
        assertEquals(1, request.requestCode);

        // Building the picker from the SOS list's own request intent opens it the way that list
        // asked for.
        ActivityController<PickContactListActivity> pc = Robolectric.buildActivity(PickContactListActivity.class, request.intent).setup();
        PickContactListActivity pick = pc.get();
        // Unsearched rows carry their group letter and search results do not, as the next check
        // shows; 李四 under L comes before 张三 under Z.
        assertEquals("L 李四 7|Z 张三 123456|", rows(pick));
        type(pick, R.id.input_search_query, "张");
        assertEquals("张三 123456|", rows(pick));
        // Search cleared, then one added: shown on return, and a tap picks the contact shown.
        type(pick, R.id.input_search_query, "");
        contact("Ann", "55");
        pc.pause().resume();
        // The empty search shows the full list again, with Ann's group A now first.
        assertEquals("A Ann 55|L 李四 7|Z 张三 123456|", rows(pick));
        // Row 2 is 张三, third after Ann and 李四.
        tap(pick, 2);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(zhang, result.getLongExtra("contact_id", -1));

        // Passing the same request intent back delivers the result under request code 1, as if the
        // picker had returned to the SOS list.
        shadowOf(sos).receiveResult(request.intent, Activity.RESULT_OK, result);
        sc.pause().resume();
        // The SOS list now holds only the picked contact, its phone number kept as the card id.
        assertEquals("Z 张三 123456|", rows(sos));
        List<SosContact> stored = ObjectBox.get().boxFor(SosContact.class).getAll();
        // The copy is put into the SosContact box, with name and cardid taken from the picked
        // contact.
        assertEquals("张三 123456", stored.get(0).name + " " + stored.get(0).cardid);
    }
}

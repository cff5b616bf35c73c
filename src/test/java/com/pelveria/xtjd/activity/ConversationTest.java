/*
 * Reaches ActivityConversation the way a user does and checks that it shows one row per
 * counterpart of the connected card, each with its latest message and a relative time. The tests
 * also cover opening the chat from a row, deleting a counterpart by swiping its row open, and the
 * top-bar button opening the contact list in chat mode. messageButton, put and rowOf are shared
 * with ChatTest, and the static terminal field holds the terminal from the last messageButton
 * call.
 */
package com.pelveria.xtjd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.inuker.bluetooth.library.Xt90Terminal;
import com.pelveria.xtjd.MainActivity;
import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.ScanConnectTest;
import com.pelveria.xtjd.TestHost;
import com.pelveria.xtjd.entity.Message;
import com.pelveria.xtjd.entity.Message_;

import io.objectbox.Box;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** Job 5: the conversation list, opened by MainActivity's message button. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    @Before
    public void store() {
        TestHost.assumeStore();
    }

    /**
     * Static so ChatTest can reach the terminal that messageButton connected; each call overwrites
     * it.
     */
    static Xt90Terminal terminal;

    /**
     * As a user: the home screen's top bar button opens the scan, a tap on the terminal (card
     * 1001, countdown 0, battery 80) connects and goes back; after the 1 s reads the message button is tapped.
     */
    static Intent messageButton() {
        // Binding afresh also resets all terminals, so state from earlier tests cannot leak in.
        TestHost.bindService();
        terminal = TestHost.terminal("XT90-1", "C8:47:8C:00:00:01", -50);
        ScanConnectTest.holdStatus(terminal, 80, 0, 1001, 60);
        ActivityController<MainActivity> main = ScanConnectTest.connectFromHome(terminal);
        main.get().findViewById(R.id.btn_message).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Fails here, rather than later, if the message button starts any other activity.
        assertEquals(ActivityConversation.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Writes one row exactly as given and returns the id Box.put assigns; timestamps are epoch
     * milliseconds.
     */
    static long put(String owner, String opposite, String content, long timestamp, boolean sent) {
        Message m = new Message();
        m.owner = owner;
        m.opposite = opposite;
        m.content = content;
        m.timestamp = timestamp;
        m.isSend = sent;
        return ObjectBox.get().boxFor(Message.class).put(m);
    }

    @Test
    public void listsCounterpartsOpensChatDeletesAndAdds() {
        Intent intent = messageButton();
        // The owner extra is the connected card's number, which decides which rows the list shows.
        assertEquals("1001", intent.getStringExtra("owner"));
        // Times are set relative to now, so the labels checked below depend only on the gaps: 5
        // minutes and 30 hours back.
        long now = System.currentTimeMillis();
        put("1001", "2002", "old", now - 3 * 3600_000L, false);
        put("1001", "2002", "newest", now - 5 * 60_000L, true);
        put("1001", "3003", "hi", now - 30 * 3600_000L, false);
        // A row under another owner must not be listed, so two rows are expected, not three.
        put("9999", "4004", "other owner", now, false);

        ActivityConversation a = Robolectric.buildActivity(ActivityConversation.class, intent).setup().get();
        TestHost.idle();
        ListView list = a.findViewById(R.id.list_view_conversation);
        // getChildCount counts laid-out rows, so this relies on both rows fitting on screen.
        assertEquals(2, list.getChildCount());
        View row = rowOf(list, "2002");
        assertEquals("newest", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("5分钟前", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("昨天", ((TextView) rowOf(list, "3003").findViewById(R.id.tv_time)).getText().toString());

        row.findViewById(R.id.rl_user1).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityChat.class.getName(), chat.getComponent().getClassName());
        assertEquals("2002", chat.getStringExtra("card_id"));

        // Swipe the 3003 row to the left, then tap its delete button.
        EasySwipeMenuLayout swipe = (EasySwipeMenuLayout) rowOf(list, "3003");
        swipe(swipe);
        assertTrue(swipe.getScrollX() > 0);
        swipe.findViewById(R.id.deleteButton).performClick();
        TestHost.idle();
        // The delete button also closes the swipe menu, and every 3003 message of card 1001 is
        // removed while 2002's rows and the other owner's row stay.
        assertEquals(0, swipe.getScrollX());
        assertEquals(1, list.getChildCount());
        assertEquals("2002", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        Box<Message> box = ObjectBox.get().boxFor(Message.class);
        assertEquals(0, box.query(Message_.opposite.equal("3003")).build().count());
        assertEquals(2, box.query(Message_.opposite.equal("2002")).build().count());
        assertEquals(1, box.query(Message_.owner.equal("9999")).build().count());

        a.findViewById(R.id.btn_topMenu).performClick();
        Intent contacts = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), contacts.getComponent().getClassName());
        // The contact list is opened in chat mode, marked by the is_chat extra.
        assertTrue(contacts.getBooleanExtra("is_chat", false));
    }

    /**
     * Searches only laid-out children by their tv_name text, using contentEquals because getText
     * returns a CharSequence, and throws AssertionError when no row matches.
     */
    static View rowOf(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void swipe(View row) {
        // A synthetic left swipe beginning 10 px inside the right edge at mid-height; all four
        // events share the down time and move 400 px left over 150 ms, far enough to open the
        // row's menu.
        float y = row.getHeight() / 2f;
        float x = row.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 400, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 400, y, 0));
    }
}

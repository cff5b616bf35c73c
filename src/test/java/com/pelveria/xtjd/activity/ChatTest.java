/*
 * Opens ActivityChat the way a user reaches it, through home, the message button and a row in
 * ActivityConversation, with Message rows seeded in ObjectBox beforehand. The tests cover the
 * history shown in the RecyclerView, sending frames on 4504 with the outcome read from 4505, the
 * countdown notified on 4507, incoming frames on 4506, position taps opening ActivityMapShow and
 * deletion from a long-press menu. openChat fills the terminal, chat and box fields that the item,
 * text, state and send helpers then use, so it must run first in each test.
 */
package com.pelveria.xtjd.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.Xt90Terminal;
import com.pelveria.xtjd.MapSendLocationTest;
import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.R;
import com.pelveria.xtjd.TestHost;
import com.pelveria.xtjd.data.MessageFramesTest;
import com.pelveria.xtjd.data.MsgTx;
import com.pelveria.xtjd.entity.Message;
import com.pelveria.xtjd.entity.Message_;
import com.pelveria.xtjd.util.StringUtils;

import io.objectbox.Box;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.Charset;
import java.util.List;

/** Job 6: the chat with one counterpart, opened from its row in the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private Xt90Terminal terminal;
    private ActivityChat chat;
    private Box<Message> box;

    @Before
    public void store() {
        TestHost.assumeStore();
    }

    /** Home, message button, the counterpart's row; before runs once connected (history etc.). */
    private void openChat(String cardId, Runnable before) {
        // messageButton binds the service and connects a terminal as card 1001;
        // ConversationTest.terminal is only set by that call, so it is read afterwards.
        Intent conversations = ConversationTest.messageButton();
        terminal = ConversationTest.terminal;
        box = ObjectBox.get().boxFor(Message.class);
        // Runs after connecting but before the list is built, so seeded rows and characteristic
        // values are in place when the list and chat first read them.
        before.run();
        ActivityConversation list = Robolectric.buildActivity(ActivityConversation.class, conversations).setup().get();
        TestHost.idle();
        ConversationTest.rowOf(list.findViewById(R.id.list_view_conversation), cardId)
                .findViewById(R.id.rl_user1).performClick();
        // The chat is built from the exact intent the list started, carrying its extras such as
        // card_id.
        chat = Robolectric.buildActivity(ActivityChat.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestHost.idle();
    }

    private RecyclerView list() {
        return chat.findViewById(R.id.recycler_view);
    }

    private View item(int position) {
        // RecyclerView binds view holders only for laid-out positions; without scrolling and
        // idling, findViewHolderForAdapterPosition can return null and this throws a
        // NullPointerException.
        list().scrollToPosition(position);
        TestHost.idle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position) {
        return ((TextView) item(position).findViewById(R.id.content)).getText().toString();
    }

    private int stateDrawable(int position) {
        View state = item(position).findViewById(R.id.send_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        // Asserts the state icon is visible first, then reports which drawable resource its
        // background was inflated from.
        return shadowOf(state.getBackground()).getCreatedFromResId();
    }

    private void send(String text) {
        ((EditText) chat.findViewById(R.id.edit_text)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
        TestHost.idle();
    }

    /**
     * Eight bytes with the status first, the same shape as the 4505 value TimerReportTest sets.
     */
    private static byte[] ack(int status) {
        return new byte[]{(byte) status, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Counts rows between cards 1001 and 2002 straight from the store, independent of what the
     * list shows.
     */
    private long count2002() {
        return box.query(Message_.owner.equal("1001").and(Message_.opposite.equal("2002"))).build().count();
    }

    @Test
    public void showsHistorySendsWritesFrameAndMarksAcked() {
        long now = System.currentTimeMillis();
        // The row put two hours ago is shown before the one from one hour ago, so history is
        // ordered by timestamp ascending, and the 3003 row is left out.
        openChat("2002", () -> {
            ConversationTest.put("1001", "2002", "收到", now - 3_600_000L, true);
            ConversationTest.put("1001", "2002", "早上好", now - 7_200_000L, false);
            ConversationTest.put("1001", "3003", "别的", now - 60_000L, false);
        });
        // Set after opening but before sending, because the outcome is read after each write.
        terminal.setValue(TestHost.uuid("4505"), ack(1));
        assertEquals("2002", ((TextView) chat.findViewById(R.id.tv_topTitle)).getText().toString());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("早上好", text(0));
        assertEquals("收到", text(1));
        // The countdown held at 0 by messageButton leaves sending enabled from the start.
        assertTrue(chat.findViewById(R.id.send_button).isEnabled());

        send("你好");
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("你好", text(2));
        assertEquals(R.drawable.msg_check, stateDrawable(2));
        assertArrayEquals(new MsgTx(2002, "你好", (byte) 2, (byte) 3).toByteArray(),
                terminal.getLastWrite(TestHost.uuid("4504")));
        // Newest first, so index 0 is the message just sent and stored alongside the two seeded
        // ones.
        List<Message> stored = box.query(Message_.opposite.equal("2002")).orderDesc(Message_.timestamp).build().find();
        assertEquals(3, stored.size());
        assertEquals("你好", stored.get(0).content);
        assertEquals("1001", stored.get(0).owner);
        assertTrue(stored.get(0).isSend);
        assertEquals("", ((EditText) chat.findViewById(R.id.edit_text)).getText().toString());
    }

    @Test
    public void failedAckEmptyInputAndCountdown() {
        // Opened when the countdown reads 61: sending is disabled until a notification brings 0.
        openChat("2002", () -> {
            ConversationTest.put("1001", "2002", "在吗", 1000L, false);
            // Set as a value, not notified, so the chat's first read on opening already sees 61.
            terminal.setValue(TestHost.uuid("4507"), MapSendLocationTest.le(61));
        });
        Button sendButton = chat.findViewById(R.id.send_button);
        assertFalse(sendButton.isEnabled());
        terminal.notify(TestHost.uuid("4507"), MapSendLocationTest.le(1));
        TestHost.idle();
        // While the countdown runs the button shows the remaining count in parentheses.
        assertEquals("发送(1)", sendButton.getText().toString());
        terminal.notify(TestHost.uuid("4507"), MapSendLocationTest.le(0));
        TestHost.idle();
        assertTrue(sendButton.isEnabled());
        assertEquals("发送", sendButton.getText().toString());

        // Empty input writes nothing and adds no row, neither on screen nor in the store.
        send("");
        assertEquals(0, terminal.getWrites(TestHost.uuid("4504")).size());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(1, count2002());

        // With status 0 the send still writes once and stores the message, but its row gets the
        // failure icon and a snackbar appears.
        terminal.setValue(TestHost.uuid("4505"), ack(0));
        send("x");
        assertEquals(1, terminal.getWrites(TestHost.uuid("4504")).size());
        assertEquals(R.drawable.msg_fail, stateDrawable(1));
        assertEquals("发送失败", ((TextView) chat.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(2, count2002());

        // A new nonzero countdown disables sending again and shows the count.
        terminal.notify(TestHost.uuid("4507"), MapSendLocationTest.le(61));
        TestHost.idle();
        assertFalse(sendButton.isEnabled());
        assertEquals("发送(61)", sendButton.getText().toString());
    }

    @Test
    public void receivesWhileOpenDeletesByLongPressAndOpensPositions() {
        openChat("2002", () -> {
            // The stored position text is later opened with its coordinates passed unchanged as
            // the lat and lon extras.
            ConversationTest.put("1001", "2002", "位置信息:28.2,112.9", 1000L, false);
            ConversationTest.put("1001", "2002", "好的", 2000L, true);
        });
        byte[] text = "到了".getBytes(Charset.forName("GB2312"));
        // A frame with 1 carries GB2312 text shown as is; one with 2 carries a position payload
        // that the chat shows as a coordinate text starting with 28.21.
        terminal.notify(TestHost.uuid("4506"), MessageFramesTest.frame(2002, 1, text.length, text));
        TestHost.idle();
        terminal.notify(TestHost.uuid("4506"), MessageFramesTest.frame(2002, 2, 14,
                StringUtils.fromHexString("A4" + MessageFramesTest.POSITION_HEX)));
        TestHost.idle();
        terminal.notify(TestHost.uuid("4506"), MessageFramesTest.frame(3003, 1, text.length, text));
        TestHost.idle(); // another card's message: stored under it, not shown here
        assertEquals(1, box.query(Message_.opposite.equal("3003")).build().count());
        // Two seeded plus two received for card 2002; the 3003 frame is stored but not listed.
        assertEquals(4, list().getAdapter().getItemCount());
        assertEquals("到了", text(2));
        assertTrue(text(3).startsWith("位置信息:28.21"));
        assertEquals(4, count2002());

        item(3).findViewById(R.id.content).performClick();
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityMapShow.class.getName(), map.getComponent().getClassName());
        // Coordinates decoded from the received payload are compared within 0.005, while the
        // seeded text's values come back as the exact strings.
        assertEquals(28.21, Double.parseDouble(map.getStringExtra("lat")), 0.005);
        assertEquals(112.9, Double.parseDouble(map.getStringExtra("lon")), 0.005);
        item(0).findViewById(R.id.content).performClick();
        map = shadowOf(chat).getNextStartedActivity();
        assertEquals("28.2", map.getStringExtra("lat"));
        assertEquals("112.9", map.getStringExtra("lon"));

        // Long-press "好的" and choose delete in its context menu.
        assertTrue(item(1).performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        assertEquals("删除", items.getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        TestHost.idle();
        // Deleting removes the row from the list and the store, so the received text moves up to
        // position 1.
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("到了", text(1));
        assertEquals(0, box.query(Message_.content.equal("好的")).build().count());
        assertEquals(3, count2002());
    }
}

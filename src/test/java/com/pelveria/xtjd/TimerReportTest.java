/*
 * Checks timed position reports started from the position screen's dialog and directly through the
 * service binder. Each test binds a fresh service and gets a terminal from MapSendLocationTest
 * whose 4505 value starts with 1. Results are read from three places: the Message rows in
 * ObjectBox, the frames written to 4504 and the preferences holding the period and target card.
 * Reports come from a Timer thread, so awaitWrites polls the terminal's writes while draining the
 * main looper.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.inuker.bluetooth.library.Xt90Terminal;
import com.pelveria.xtjd.activity.ActivityMapSendLocation;
import com.pelveria.xtjd.activity.PickContactListActivity;
import com.pelveria.xtjd.data.MsgTx;
import com.pelveria.xtjd.entity.Message;
import com.pelveria.xtjd.service.BluetoothService;
import com.pelveria.xtjd.util.GPSUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/** Job 13: timed position reports from the position screen's timer button. */
@RunWith(RobolectricTestRunner.class)
public class TimerReportTest {
    /**
     * Kept so prefs() reads the same preferences file the service writes and so tests can reach
     * its binder through onBind.
     */
    private BluetoothService service;
    private Xt90Terminal terminal;

    @Before
    public void setUp() {
        // Every test reads or writes Message rows, so on other architectures the tests are skipped
        // rather than failed.
        TestHost.assumeStore();
        service = TestHost.bindService();
        terminal = MapSendLocationTest.terminal(0, 90);
        // The value read back after each write; ChatTest shows a leading 1 gives the sent mark and
        // a 0 the failure mark.
        terminal.setValue(TestHost.uuid("4505"), new byte[]{1, 0, 0, 0, 0, 0, 0, 0});
    }

    /**
     * Idling first lets a dialog shown through a posted task appear before Robolectric's latest
     * dialog is taken.
     */
    private static AlertDialog openDialog(Activity map) {
        map.findViewById(R.id.btn_topMenu).performClick();
        TestHost.idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Plays the contact picker: asserts the pick view launched PickContactListActivity, then hands
     * back RESULT_OK with the contact id as the picker's result.
     */
    private static void pick(ActivityMapSendLocation map, AlertDialog dialog, long contactId) {
        dialog.findViewById(R.id.pick_view).performClick();
        Intent pick = shadowOf(map).getNextStartedActivity();
        assertEquals(PickContactListActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(map).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("contact_id", contactId));
    }

    /** Waits (at most 3 s) for the Timer thread's reads, running what they post to the main looper. */
    private void awaitWrites(int count) throws InterruptedException {
        // Sleeping lets the Timer thread run, and each idle runs what its reads posted, which is
        // what produces the write; after 3 s it returns without failing and leaves a missing write
        // to the caller's size check.
        long end = System.currentTimeMillis() + 3000;
        while (terminal.getWrites(TestHost.uuid("4504")).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            TestHost.idle();
        }
        // One more drain so work posted by the last write runs even when the loop exits at once.
        TestHost.idle();
    }

    private SharedPreferences prefs() {
        return service.getSharedPreferences(service.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    @Test
    public void dialogStartsTimerThatStoresAndSendsPositionThenStops() throws Exception {
        // The first contact's number "abc" is not numeric and must leave OK disabled; the second
        // is a valid card number.
        long bad = ContactListTest.contact("张三", "abc");
        long good = ContactListTest.contact("李四", "166666");
        ActivityMapSendLocation map = MapSendLocationTest.openFromHome(terminal);
        // Card info for card 122222 with 90; 122222 becomes the owner of stored reports and 90 the
        // dialog's default period.
        terminal.notify(TestHost.uuid("4502"), ScanConnectTest.cardInfo(122222, 90));
        TestHost.idle();

        AlertDialog dialog = openDialog(map);
        EditText number = dialog.findViewById(R.id.et_number);
        TextView pickView = dialog.findViewById(R.id.pick_view);
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("90", number.getText().toString()); // the card's frequency
        assertFalse(ok.isEnabled()); // no card number yet
        pick(map, dialog, bad);
        assertEquals("abc", pickView.getText().toString());
        assertFalse(ok.isEnabled()); // not a card number
        pick(map, dialog, good);
        assertTrue(ok.isEnabled());
        number.setText("80");
        assertFalse(ok.isEnabled()); // below the frequency
        number.setText("");
        assertFalse(ok.isEnabled());
        // Stepping is applied to the typed value: 119 + 1 + 1 - 1 = 120.
        number.setText("119"); // typed, then stepped from
        dialog.findViewById(R.id.btn_increase).performClick();
        dialog.findViewById(R.id.btn_increase).performClick();
        dialog.findViewById(R.id.btn_decrease).performClick();
        assertEquals("120", number.getText().toString());
        assertTrue(ok.isEnabled());
        ok.performClick();
        TestHost.idle();
        // The confirmed period and card are persisted at once; the reopened dialog later shows
        // exactly these two values.
        assertEquals(120, prefs().getInt(service.getString(R.string.last_per_key), 0));
        assertEquals("166666", prefs().getString(service.getString(R.string.timer_send_card_id_key), null));

        awaitWrites(1); // the first report comes after 1 s
        // Expected text is built the way the report must be: the position converted from WGS-84 to
        // GCJ-02 by GPSUtil, each coordinate in degree format.
        double[] gcj = GPSUtil.gps84_To_Gcj02(28.21f, 112.9f);
        String text = "位置信息:" + Location.convert(gcj[0], Location.FORMAT_DEGREES) + ","
                + Location.convert(gcj[1], Location.FORMAT_DEGREES);
        // Exactly one row, so the report is stored once and marked as sent from card 122222 to the
        // picked card.
        List<Message> stored = ObjectBox.get().boxFor(Message.class).getAll();
        assertEquals(1, stored.size());
        assertEquals(text, stored.get(0).content);
        assertEquals("166666", stored.get(0).opposite);
        assertEquals("122222", stored.get(0).owner);
        assertTrue(stored.get(0).isSend);
        assertArrayEquals(new MsgTx(166666, text, (byte) 2, (byte) 3).toByteArray(),
                terminal.getLastWrite(TestHost.uuid("4504")));

        // Opened again, the dialog shows the running period and card; "stop" ends and forgets them.
        dialog = openDialog(map);
        assertEquals("120", ((EditText) dialog.findViewById(R.id.et_number)).getText().toString());
        assertEquals("166666", ((TextView) dialog.findViewById(R.id.pick_view)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestHost.idle();
        // Stop writes -1 as the period and an empty card, so a reopened dialog falls back to the
        // card's 90.
        assertEquals(-1, prefs().getInt(service.getString(R.string.last_per_key), 0));
        assertEquals("", prefs().getString(service.getString(R.string.timer_send_card_id_key), null));
        dialog = openDialog(map);
        assertEquals("90", ((EditText) dialog.findViewById(R.id.et_number)).getText().toString());
    }

    @Test
    public void intervalHasOneMinuteFloorAndRestartReplacesTimer() throws Exception {
        MapSendLocationTest.openFromHome(terminal);
        BluetoothService.BluetoothBinder binder = (BluetoothService.BluetoothBinder) service.onBind(null);
        // Both periods of 1 are raised to the one-minute floor, so within the wait only the first
        // tick of the surviving task can fire.
        binder.startTimerTask(1, "155555");
        binder.startTimerTask(1, "166666"); // replaces the first timer
        awaitWrites(1);
        Thread.sleep(1500); // a 1 s period would have sent again by now
        TestHost.idle();
        List<byte[]> writes = terminal.getWrites(TestHost.uuid("4504"));
        assertEquals(1, writes.size());
        // The frame begins with the target card as a little-endian int, so 166666 proves the
        // second call replaced the first task.
        assertEquals(166666, ByteBuffer.wrap(writes.get(0)).order(ByteOrder.LITTLE_ENDIAN).getInt());
        // The reset to -1 is visible without idling, so stopTimerTask updates the preferences on
        // the calling thread.
        binder.stopTimerTask();
        assertEquals(-1, prefs().getInt(service.getString(R.string.last_per_key), 0));
    }

    @Test
    public void tickWithoutPositionSendsNothingAndTimerEndsWithService() throws Exception {
        // With no position the tick has nothing to report, so neither a Message row nor a 4504
        // write may appear.
        terminal.setValue(TestHost.uuid("2A67"), null); // no position yet: an empty read
        MapSendLocationTest.openFromHome(terminal);
        BluetoothService.BluetoothBinder binder = (BluetoothService.BluetoothBinder) service.onBind(null);
        // A 60 period still sends its first report after about 1 s, so the 1.5 s sleep covers
        // exactly one tick.
        binder.startTimerTask(60, "166666");
        Thread.sleep(1500);
        TestHost.idle();
        assertEquals(0, ObjectBox.get().boxFor(Message.class).count());
        assertEquals(0, terminal.getWrites(TestHost.uuid("4504")).size());

        // Restores a position so that a tick, if one ran, would now send; the next steps show
        // destroy prevents it.
        terminal.setValue(TestHost.uuid("2A67"), MapSendLocationTest.location(28.21f, 112.9f));
        binder.startTimerTask(60, "166666");
        service.onDestroy(); // before the first tick
        Thread.sleep(1500);
        TestHost.idle();
        assertEquals(0, terminal.getWrites(TestHost.uuid("4504")).size());
        // Destroying the service also disconnects the terminal besides cancelling the pending
        // timer.
        assertFalse(terminal.isConnected());
    }
}

/*
 * Drives the scan-and-connect path as a user would. MainActivity's top button opens
 * ActivityBluetooth, which lists XT90 terminals strongest signal first between a header row and a
 * footer row and rescans on pull to refresh. On a row tap the scan screen finishes, MainActivity
 * resumes and connects to the tapped terminal. The static helpers are shared with other tests that
 * need a connected terminal: openScan takes the controller startMain returns, and so does tapRow,
 * so each activity gets the lifecycle steps Android would give it.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.inuker.bluetooth.library.Xt90Terminal;
import com.inuker.bluetooth.library.search.SearchResult;
import com.pelveria.xtjd.activity.ActivityBluetooth;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScanConnectTest {

    /** MainActivity started as the launcher does, with the permission request taken off. */
    static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.idle();
        // Taking off the started permission activity leaves the next getNextStartedActivity call
        // to return what the test itself starts.
        shadowOf(main.get()).getNextStartedActivity();
        return main;
    }

    /** The top bar button opens the scan screen; MainActivity is paused behind it. */
    static ActivityController<ActivityBluetooth> openScan(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.btn_topMenu).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ActivityBluetooth.class.getName(), intent.getComponent().getClassName());
        // MainActivity is paused because the scan screen now covers it; tapRow resumes it.
        main.pause();
        ActivityController<ActivityBluetooth> scan = Robolectric.buildActivity(ActivityBluetooth.class, intent).setup();
        TestHost.idle();
        return scan;
    }

    /** A finger's tap on the list row at position. */
    static void touch(ListView list, int position) {
        // Child views are indexed from the first visible row, so the adapter position is
        // converted; the touch lands 50 px in and 10 px below the row's top.
        float y = list.getChildAt(position - list.getFirstVisiblePosition()).getTop() + 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Down and up 50 ms apart make a short tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y, 0));
        // 500 ms of looper time lets the click work the list posts after the up event run.
        TestHost.idleFor(500);
    }

    /** Taps the list row at position; the scan screen goes back and MainActivity resumes. */
    static void tapRow(ActivityController<MainActivity> main, ActivityController<ActivityBluetooth> scan, int position) {
        // What ListView does on a finger's tap; the link comes up after MainActivity resumes.
        ListView list = scan.get().findViewById(R.id.bluetoothListView);
        // performItemClick skips touch handling and calls the item click listener directly with
        // the row's view, position and id.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // The scan screen must finish on a row tap, or the lifecycle steps below would not match a
        // real return.
        assertTrue(scan.get().isFinishing());
        scan.pause();
        main.resume();
        // The order follows Android's return: the finishing screen pauses, the one below resumes,
        // then the finished one stops and is destroyed.
        scan.stop().destroy();
        TestHost.idle();
    }

    /** The whole user path from the home screen to a connected terminal, 1 s reads included. */
    public static ActivityController<MainActivity> connectFromHome(Xt90Terminal terminal) {
        ActivityController<MainActivity> main = startMain();
        ActivityController<ActivityBluetooth> scan = openScan(main);
        ListView list = scan.get().findViewById(R.id.bluetoothListView);
        // getCount includes the header and footer; only SearchResult items are terminal rows, so
        // the instanceof check skips both.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof SearchResult && ((SearchResult) item).getAddress().equals(terminal.getAddress())) {
                tapRow(main, scan, i);
                // One second of looper time covers the reads done after connecting.
                TestHost.idleFor(1000);
                return main;
            }
        }
        // Reached only when no listed row has the terminal's address.
        throw new AssertionError("terminal not listed: " + terminal);
    }

    /** What a terminal holds for the home screen: battery, countdown, card id and frequency. */
    public static void holdStatus(Xt90Terminal t, int battery, int countdown, int card, int freq) {
        // Battery is one byte, so 80 reads back as "终端电量：80%".
        t.setValue(TestHost.uuid("2A19"), new byte[]{(byte) battery});
        // The countdown is a 4-byte little-endian int.
        t.setValue(TestHost.uuid("4507"), ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(countdown).array());
        t.setValue(TestHost.uuid("4502"), cardInfo(card, freq));
    }

    /** 4502: card id, user type, encrypted, regional frequency, then zeros to 15 bytes. */
    static byte[] cardInfo(int card, int freq) {
        // Card id in bytes 0 to 3, user type 1, encrypted 0 and the frequency as one byte, with
        // the last eight bytes left zero; freq is cast to a byte, so values past 255 wrap.
        return ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN).putInt(card).put((byte) 1).put((byte) 0)
                .put((byte) freq).array();
    }

    private static String row(ListView list, int position) {
        // Positions count from 0 with the header at 0, so the first terminal is at 1.
        return ((SearchResult) list.getItemAtPosition(position)).getName();
    }

    @Test
    public void listsXt90StrongestFirstRefreshesAndConnectsTheTappedOne() {
        TestHost.bindService();
        Xt90Terminal weak = TestHost.terminal("XT90-A", "C8:47:8C:00:00:01", -70);
        Xt90Terminal strong = TestHost.terminal("xt90-B", "C8:47:8C:00:00:02", -40);
        // Phone has the strongest signal but is never listed, since it is no XT90.
        TestHost.terminal("Phone", "C8:47:8C:00:00:03", -30);
        ActivityController<MainActivity> main = startMain();
        ActivityController<ActivityBluetooth> scan = openScan(main);

        ListView list = scan.get().findViewById(R.id.bluetoothListView);
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(1, list.getFooterViewsCount());
        // Header, two terminals and footer make four.
        assertEquals(4, list.getCount());
        // Matching ignores case, so "xt90-B" is listed, and its −40 beats −70 for first place.
        assertEquals("xt90-B", row(list, 1));
        assertEquals("XT90-A", row(list, 2));

        // Pull to refresh scans again: a terminal come into range since shows in its place.
        Xt90Terminal middle = TestHost.terminal("XT90-C", "C8:47:8C:00:00:04", -55);
        holdStatus(middle, 80, 30, 1234567, 60);
        SmartRefreshLayout refresh = scan.get().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Two seconds of looper time let the refresh scan return its results.
        TestHost.idleFor(2000);
        assertEquals(5, list.getCount());
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals("xt90-B", row(list, 1));
        // At −55, XT90-C lands between −40 and −70.
        assertEquals("XT90-C", row(list, 2));
        assertEquals("XT90-A", row(list, 3));
        // Ten more seconds let the scan end, after which the title is back to the devices string.
        TestHost.idleFor(10000);
        assertEquals(scan.get().getString(R.string.devices),
                ((TextView) scan.get().findViewById(R.id.title)).getText().toString());

        // Position 0 is the header.
        touch(list, 0); // the header row is no terminal: nothing happens
        assertFalse(scan.get().isFinishing());
        // Row 2 is XT90-C, the terminal holdStatus filled with battery 80.
        tapRow(main, scan, 2);
        // The scan screen, destroyed, holds neither its service binding nor its state listener.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        ShadowLog.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        TestHost.idle();
        assertTrue(ShadowLog.getLogsForTag("BluetoothLog").isEmpty());
        // Only the tapped terminal is connected, not the strongest one.
        assertTrue(middle.isConnected());
        assertFalse(strong.isConnected());
        assertFalse(weak.isConnected());
        assertTrue(main.get().getBluetoothBinder().isConnected());
        assertEquals("终端电量：80%", ((TextView) main.get().findViewById(R.id.tv_battery)).getText().toString());
    }

    @Test
    public void noTerminalInRangeListsNothingUntilOneComes() {
        TestHost.bindService();
        TestHost.terminal("Phone", "C8:47:8C:00:00:03", -30);
        ActivityController<ActivityBluetooth> scan = openScan(startMain());
        ListView list = scan.get().findViewById(R.id.bluetoothListView);
        // With no XT90 found, not even the header and footer rows are counted.
        assertEquals(0, list.getCount());
        assertEquals("暂无XT90设备，下拉以刷新",
                ((TextView) scan.get().findViewById(R.id.tv_pull_to_refresh)).getText().toString());

        TestHost.terminal("XT90-A", "C8:47:8C:00:00:01", -70);
        TestHost.idleFor(5000); // the scan's second round
        // Header, the new terminal and footer.
        assertEquals(3, list.getCount());
        assertEquals("XT90-A", row(list, 1));
    }
}

package com.pelveria.xtjd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.Xt90Terminal;
import com.pelveria.xtjd.activity.ActivityLog;
import com.pelveria.xtjd.activity.ActivitySetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/** Job 17: five taps in settings open the log; the toggle writes 3002, 3003 frames become rows. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    private Xt90Terminal terminal;
    private ActivityController<ActivityLog> screen;

    private ActivityLog open() {
        TestHost.bindService();
        terminal = TestHost.terminal("XT90-A", "C8:47:8C:00:00:17", -50);
        MainActivity main = TestHost.connectedHome(terminal);
        main.findViewById(R.id.btn_setting).performClick();
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestHost.idle();
        for (int i = 0; i < 5; i++) {
            setting.findViewById(R.id.blank).performClick();
        }
        Intent intent = shadowOf(setting).getNextStartedActivity();
        screen = Robolectric.buildActivity(ActivityLog.class, intent).setup();
        TestHost.idleFor(500); // the screen subscribes to 3003 after half a second
        return screen.get();
    }

    /** A 0x1D-or-other-service 0xF0 frame holding one record: first byte, two bytes, text, zero. */
    private static byte[] frame(int service, int first, String text) {
        byte[] t = text.getBytes(Charset.forName("GB2312"));
        int len = 3 + t.length + 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(service);
        out.write(0xF0);
        out.write(0x81);
        out.write(len);
        out.write(len >> 8);
        out.write(first);
        out.write(0);
        out.write(0);
        out.write(t, 0, t.length);
        out.write(0);
        return out.toByteArray();
    }

    /** Waits (bounded) for the poll thread to hand on count rows, idling the main looper. */
    private static RecyclerView awaitRows(ActivityLog log, int count) throws InterruptedException {
        RecyclerView list = log.findViewById(R.id.by_log);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(10);
            TestHost.idle();
        }
        TestHost.idleFor(100); // lets the list lay out
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    /** The time and text the row at position shows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String[] row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return new String[]{((TextView) holder.itemView.findViewById(R.id.tv_time)).getText().toString(),
                ((TextView) holder.itemView.findViewById(R.id.tv_log)).getText().toString()};
    }

    private static long pollThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(e -> e.getClassName().endsWith("ProcessRFRunnable"))).count();
    }

    private static int lastVisible(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
    }

    @Test
    public void toggleWritesFramesAndRecordsBecomeRows() throws Exception {
        ActivityLog log = open();
        assertTrue(terminal.isSubscribed(TestHost.uuid("3003")));

        log.findViewById(R.id.tbtn_open).performClick();
        log.findViewById(R.id.tbtn_open).performClick();
        TestHost.idle();
        byte[] on = {0x1D, 0x10, (byte) 0x81, 5, 0, 0, 2, 0, 0x20, 0x00};
        byte[] off = {0x1D, 0x10, (byte) 0x81, 5, 0, 0, 2, 0, 0x21, 0x00};
        assertEquals(2, terminal.getWrites(TestHost.uuid("3002")).size());
        assertArrayEquals(on, terminal.getWrites(TestHost.uuid("3002")).get(0));
        assertArrayEquals(off, terminal.getWrites(TestHost.uuid("3002")).get(1));

        // One whole frame, then one split across two notifications.
        terminal.notify(TestHost.uuid("3003"), frame(0x1D, 1, "boot ok"));
        byte[] split = frame(0x1D, 2, "定位成功");
        terminal.notify(TestHost.uuid("3003"), Arrays.copyOfRange(split, 0, 7));
        TestHost.idle();
        terminal.notify(TestHost.uuid("3003"), Arrays.copyOfRange(split, 7, split.length));
        // A frame of another service is skipped; a record whose first byte is 0x80 or above shows.
        terminal.notify(TestHost.uuid("3003"), frame(0x1E, 3, "other"));
        terminal.notify(TestHost.uuid("3003"), frame(0x1D, 0x90, "rf high"));
        terminal.notify(TestHost.uuid("3003"), frame(0x1D, 4, "after"));
        TestHost.idle();
        RecyclerView list = awaitRows(log, 4);
        String[] texts = {"boot ok", "定位成功", "rf high", "after"};
        for (int i = 0; i < texts.length; i++) {
            String[] r = row(list, i);
            assertTrue(r[0], r[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            assertEquals(texts[i], r[1]);
        }

        // Scroll on (the start): many rows keep the list at its end.
        ByteArrayOutputStream many = new ByteArrayOutputStream();
        for (int i = 0; i < 20; i++) {
            many.write(frame(0x1D, 5, "line " + i));
        }
        terminal.notify(TestHost.uuid("3003"), many.toByteArray());
        list = awaitRows(log, 24);
        assertEquals(23, lastVisible(list));

        // Scroll off: new rows leave the list where it was.
        log.findViewById(R.id.btn_scroll).performClick();
        for (int i = 0; i < 5; i++) {
            terminal.notify(TestHost.uuid("3003"), frame(0x1D, 5, "more " + i));
        }
        list = awaitRows(log, 29);
        assertEquals(23, lastVisible(list));

        // Scroll on again: the next row brings the list to its end.
        log.findViewById(R.id.btn_scroll).performClick();
        terminal.notify(TestHost.uuid("3003"), frame(0x1D, 5, "last"));
        list = awaitRows(log, 30);
        assertEquals(29, lastVisible(list));

        // Leaving the screen ends its subscription and its poll thread.
        long polling = pollThreads();
        screen.pause().stop().destroy();
        TestHost.idle();
        assertFalse(terminal.isSubscribed(TestHost.uuid("3003")));
        for (int i = 0; i < 100 && pollThreads() == polling; i++) {
            Thread.sleep(10);
        }
        assertEquals(polling - 1, pollThreads());
    }
}

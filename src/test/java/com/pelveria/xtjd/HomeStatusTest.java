/*
 * Robolectric tests for how the home screen shows the connected terminal's battery, frequency
 * countdown, card number and frequency. The first test connects with preset values and then
 * changes them by notification. It then drops the link so the service relinks and the screen reads
 * again, and finally takes the terminal out of range so the fields go back to bare captions. The
 * second test starts from empty or short stored values and checks that later notifications still
 * fill the screen. TestHost, ScanConnectTest and MapSendLocationTest supply the simulated
 * terminal, the service binding and the byte builders.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.inuker.bluetooth.library.Xt90Terminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeStatusTest {

    /**
     * Returns a TextView's current text; the cast throws if the id names some other kind of view.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the owner entry from the app's private preference file, or null when nothing was ever
     * stored there.
     */
    private static String savedOwner(MainActivity a) {
        return a.getSharedPreferences(a.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getString(a.getString(R.string.owner_key), null);
    }

    @Test
    public void showsTerminalStatusFollowsNotificationsAndClearsWhenItGoesAway() {
        TestHost.bindService();
        Xt90Terminal t = TestHost.terminal("XT90-1", "C8:47:8C:00:00:11", -50);
        // Presets what the home screen reads on connect: battery 76, countdown 120, card 20240001
        // and frequency 60, which the assertions below expect back as text.
        ScanConnectTest.holdStatus(t, 76, 120, 20240001, 60);
        MainActivity a = ScanConnectTest.connectFromHome(t).get();

        assertEquals(1, t.getWrites(TestHost.uuid("4001")).size());
        assertArrayEquals(new byte[]{1}, t.getLastWrite(TestHost.uuid("4001")));
        assertArrayEquals(new byte[]{1}, t.getLastWrite(TestHost.uuid("4002")));
        assertEquals("终端电量：76%", text(a, R.id.tv_battery));
        assertEquals("频度倒计时：120", text(a, R.id.tv_countdown));
        assertEquals("北斗卡号:20240001", text(a, R.id.tv_card_num));
        assertEquals("频度：60", text(a, R.id.tv_freq));
        // The card number read on connect is also stored as the owner.
        assertEquals("20240001", savedOwner(a));

        // Notifications: the countdown is unsigned (FF FF FF FF is not -1), a new card is the owner.
        t.notify(TestHost.uuid("2A19"), new byte[]{45});
        t.notify(TestHost.uuid("4507"), new byte[]{-1, -1, -1, -1});
        t.notify(TestHost.uuid("4502"), ScanConnectTest.cardInfo(20240002, 30));
        TestHost.idle();
        assertEquals("终端电量：45%", text(a, R.id.tv_battery));
        // Four 0xFF bytes read as unsigned give 2^32 - 1 = 4294967295, not -1.
        assertEquals("频度倒计时：4294967295", text(a, R.id.tv_countdown));
        assertEquals("北斗卡号:20240002", text(a, R.id.tv_card_num));
        assertEquals("频度：30", text(a, R.id.tv_freq));
        assertEquals("20240002", savedOwner(a));
        // The message screen receives the owner set by the latest card notification, not the one
        // read on connect.
        a.findViewById(R.id.btn_message).performClick();
        assertEquals("20240002", shadowOf(a).getNextStartedActivity().getStringExtra("owner"));

        // A reset terminal drops the link: the service links again and the home screen reads again.
        t.setValue(TestHost.uuid("2A19"), new byte[]{44});
        t.dropLink();
        TestHost.idle();
        // Advancing the clock by a second lets the delayed relink and its reads run.
        TestHost.idleFor(1000);
        assertEquals(2, t.getWrites(TestHost.uuid("4002")).size());
        assertEquals("终端电量：44%", text(a, R.id.tv_battery));
        assertTrue(t.isSubscribed(TestHost.uuid("4507")));

        // Out of range, each label loses its value and keeps only its caption.
        t.takeOutOfRange();
        TestHost.idle();
        assertEquals("终端电量", text(a, R.id.tv_battery));
        assertEquals("频度倒计时", text(a, R.id.tv_countdown));
        assertEquals("北斗卡号", text(a, R.id.tv_card_num));
        assertEquals("频度", text(a, R.id.tv_freq));
    }

    @Test
    public void firstLaunchSkipsFailedOrShortReadsThenFollowsNotifications() {
        TestHost.bindService();
        Xt90Terminal t = TestHost.terminal("XT90-1", "C8:47:8C:00:00:11", -50);
        // An empty battery value and a two-byte countdown are shorter than the screen needs, and
        // 4502 has no value at all.
        t.setValue(TestHost.uuid("2A19"), new byte[0]);
        t.setValue(TestHost.uuid("4507"), new byte[]{5, 0}); // and 4502 holds nothing yet
        // Launched with no pause: the service binds after onResume, as on a device.
        MainActivity a = TestHost.connectedHome(t);
        // The connect write still happens once, even though the service binds only after onResume.
        assertEquals(1, t.getWrites(TestHost.uuid("4001")).size());

        t.notify(TestHost.uuid("2A19"), new byte[]{45});
        // A full four-byte little-endian 30, unlike the two-byte stored value.
        t.notify(TestHost.uuid("4507"), MapSendLocationTest.le(30));
        t.notify(TestHost.uuid("4502"), ScanConnectTest.cardInfo(20240002, 30));
        TestHost.idle();
        assertEquals("终端电量：45%", text(a, R.id.tv_battery));
        assertEquals("频度倒计时：30", text(a, R.id.tv_countdown));
        assertEquals("北斗卡号:20240002", text(a, R.id.tv_card_num));
    }
}

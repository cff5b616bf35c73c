/*
 * Opens the settings screen from a connected MainActivity and checks each part of it. Spinner
 * choices are written to the shared preference file, and a fresh screen shows the saved message
 * type again. The reset button writes to 4005, and the app and device version texts are shown. The
 * fifth tap on a blank area opens the log screen. The device version comes from the 2A24 value the
 * open helper stores on the terminal before connecting, given here as GB2312 text.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import com.inuker.bluetooth.library.Xt90Terminal;
import com.pelveria.xtjd.activity.ActivityLog;
import com.pelveria.xtjd.activity.ActivitySetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;

/** Job 16: the settings button opens the settings, which save, reset, show versions, open the log. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Held so the tests can read what the screen wrote to the terminal.
     */
    private Xt90Terminal terminal;

    /** Connects from MainActivity with 2A24 holding version, taps settings, opens the screen. */
    private ActivitySetting open(byte[] version) {
        TestHost.bindService();
        terminal = TestHost.terminal("XT90-A", "C8:47:8C:00:00:16", -50);
        // Set before connecting so the value is there when the screen reads 2A24.
        terminal.setValue(TestHost.uuid("2A24"), version);
        MainActivity main = TestHost.connectedHome(terminal);
        main.findViewById(R.id.btn_setting).performClick();
        // The button must start ActivitySetting; its intent then builds the screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySetting.class.getName(), intent.getComponent().getClassName());
        ActivitySetting a = Robolectric.buildActivity(ActivitySetting.class, intent).setup().get();
        TestHost.idle();
        return a;
    }

    private static void select(Spinner spinner, int position) {
        // A Spinner tells its listener of a new selection during layout, not on setSelection, so
        // measure and layout come before the preference can be written; the idle then runs posted
        // work.
        spinner.setSelection(position);
        spinner.measure(0, 0);
        spinner.layout(0, 0, 400, 60);
        TestHost.idle();
    }

    @Test
    public void spinnersResetAndVersions() {
        ActivitySetting a = open("XT90 V2.3".getBytes(Charset.forName("GB2312")));
        SharedPreferences pref = a.getSharedPreferences(
                a.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        Spinner msgType = a.findViewById(R.id.spinner_msg_type);
        Spinner cardType = a.findViewById(R.id.spinner_card_type);

        // Nothing saved yet: message type shows 混码 (2), card type 北斗三代 (3).
        assertEquals("混码", msgType.getSelectedItem());
        select(msgType, 0);
        // -1 as the default makes a missing key fail the check.
        assertEquals(0, pref.getInt(a.getString(R.string.beidou_msg_type), -1));
        select(msgType, 1);
        assertEquals(1, pref.getInt(a.getString(R.string.beidou_msg_type), -1));
        select(cardType, 0);
        // Card type position 0 stores 3, so the stored value is not the list position.
        assertEquals(3, pref.getInt(a.getString(R.string.beidou_card_type), -1));
        select(a.findViewById(R.id.spinner_protocol_type), 0);
        select(a.findViewById(R.id.spinner_compatible_type), 0);
        assertEquals(0, pref.getInt(a.getString(R.string.beidou_protocol_type), -1));
        // Position 0 of both the protocol and compatible spinners stores 0.
        assertEquals(0, pref.getInt(a.getString(R.string.beidou_compatible_type), -1));

        // The screen opened again shows the saved message type.
        Spinner again = Robolectric.buildActivity(ActivitySetting.class).setup().get()
                .findViewById(R.id.spinner_msg_type);
        // The last message type saved was 1, shown as "代码" even on a screen built without the
        // connection intent.
        assertEquals("代码", again.getSelectedItem());

        a.findViewById(R.id.reset_rd).performClick();
        TestHost.idle();
        // Reset writes the single byte 1 to 4005 and reports success in a toast.
        assertArrayEquals(new byte[]{1}, terminal.getLastWrite(TestHost.uuid("4005")));
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());

        assertEquals("1.0 Build 27", ((TextView) a.findViewById(R.id.tv_app_version)).getText().toString());
        // The GB2312 bytes stored on 2A24 come back as the same text.
        assertEquals("XT90 V2.3", ((TextView) a.findViewById(R.id.tv_device_version)).getText().toString());
    }

    @Test
    public void emptyVersionReadAndFiveTapsOpenTheLog() {
        ActivitySetting a = open(new byte[0]);
        // An empty 2A24 value leaves the device version text empty.
        assertEquals("", ((TextView) a.findViewById(R.id.tv_device_version)).getText().toString());

        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.blank).performClick();
        }
        // Four taps start nothing; the log opens only on the fifth.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.blank).performClick();
        Intent log = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityLog.class.getName(), log.getComponent().getClassName());
    }
}

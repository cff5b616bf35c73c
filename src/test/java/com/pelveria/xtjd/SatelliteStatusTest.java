/*
 * Opens the satellite status screen from a connected MainActivity and feeds it notifications. 4503
 * signal values fill the first bar chart and set the can-send text, 2A6A values fill the second
 * chart, and a 2A67 location shows the latitude and longitude line. The bars helper reads a chart
 * back as comma-joined titles while checking each bar's fill height. The test ends by destroying
 * the screen, after which none of the three characteristics is still subscribed.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inuker.bluetooth.library.Xt90Terminal;
import com.pelveria.xtjd.activity.ActivitySatelliteStatus;
import com.pelveria.xtjd.barchart.ChartProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** Job 15: the satellite button opens the status screen, which follows 4503, 2A6A and 2A67. */
@RunWith(RobolectricTestRunner.class)
public class SatelliteStatusTest {

    /**
     * Text shown when three bars reach 48, as with 50, 48 and 49.
     */
    private static final String CAN_SEND = "已有3根48及以上的信号柱，可发送北斗短信";
    /**
     * Text shown while fewer than three bars reach 48.
     */
    private static final String NOT_YET = "如果有3根48及以上的信号柱，可以成功发送北斗短信";

    private Xt90Terminal terminal;
    /**
     * Kept so the test can pause, stop and destroy the same screen at the end.
     */
    private ActivityController<ActivitySatelliteStatus> controller;

    /** Connects from MainActivity as a user would, taps the satellite button, opens its screen. */
    private ActivitySatelliteStatus open() {
        TestHost.bindService();
        terminal = TestHost.terminal("XT90-A", "C8:47:8C:00:00:15", -50);
        MainActivity main = TestHost.connectedHome(terminal);
        main.findViewById(R.id.btn_satellite).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The button must start this screen; its intent is then used to build it.
        assertEquals(ActivitySatelliteStatus.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ActivitySatelliteStatus.class, intent).setup();
        // Idling lets work posted while the screen starts finish before the test sends anything.
        TestHost.idle();
        return controller.get();
    }

    /** The titles of the bars, in order, and checks each bar's fill is value / 60 of 160dp. */
    private static String bars(ChartProgressBar chart, float density) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chart.getChildCount(); i++) {
            ViewGroup column = (ViewGroup) chart.getChildAt(i);
            // Each column holds its bar container at child 0 and its title at child 1; the fill is
            // the container's first child.
            String title = ((TextView) column.getChildAt(1)).getText().toString();
            View fill = ((ViewGroup) column.getChildAt(0)).getChildAt(0);
            int value = Integer.parseInt(title);
            // Full height is 160 dp in pixels, scaled by value / 60 and capped at 1, and zero or
            // less gives no fill; at density 1, 48 gives round(160 × 0.8) = 128, 30 gives 80 and
            // 70 is capped at 160.
            int expected = value <= 0 ? 0 : Math.round(Math.round(160 * density) * Math.min(value / 60f, 1f));
            assertEquals(expected, fill.getLayoutParams().height);
            // Commas go only between titles, so three bars read "48,47,60".
            sb.append(sb.length() == 0 ? "" : ",").append(title);
        }
        return sb.toString();
    }

    @Test
    public void barsCanSendTextAndPosition() {
        ActivitySatelliteStatus a = open();
        float density = a.getResources().getDisplayMetrics().density;
        ChartProgressBar chart1 = a.findViewById(R.id.chart_progress_bar1);
        ChartProgressBar chart2 = a.findViewById(R.id.chart_progress_bar2);
        TextView available = a.findViewById(R.id.tv_sign_available);
        TextView latLon = a.findViewById(R.id.tv_lat_lon);
        assertTrue(terminal.isSubscribed(TestHost.uuid("4503")));
        // The position line stays hidden until a 2A67 record arrives.
        assertEquals(View.GONE, latLon.getVisibility());

        // Two of three at 48 or more: not yet.
        terminal.notify(TestHost.uuid("4503"), new byte[]{48, 47, 60});
        TestHost.idle();
        // Only 48 and 60 reach 48, two bars, so the screen keeps the not-yet text.
        assertEquals("48,47,60", bars(chart1, density));
        assertEquals(NOT_YET, available.getText().toString());

        // Three of four reach 48 (47 does not): a message can be sent.
        terminal.notify(TestHost.uuid("4503"), new byte[]{50, 48, 47, 49});
        TestHost.idle();
        assertEquals("50,48,47,49", bars(chart1, density));
        assertEquals(CAN_SEND, available.getText().toString());
        // 4503 values never go into the second chart, which stays empty until 2A6A arrives.
        assertEquals(0, chart2.getChildCount());

        // 2A6A fills the other chart only.
        terminal.notify(TestHost.uuid("2A6A"), new byte[]{30, 0, 70});
        TestHost.idle();
        assertEquals("30,0,70", bars(chart2, density));
        // The first chart keeps the last 4503 values after a 2A6A update.
        assertEquals("50,48,47,49", bars(chart1, density));

        // Fewer strong bars again: the text goes back.
        terminal.notify(TestHost.uuid("4503"), new byte[]{10, 20});
        TestHost.idle();
        // Neither 10 nor 20 reaches 48, so the count drops below three.
        assertEquals(NOT_YET, available.getText().toString());

        terminal.notify(TestHost.uuid("2A67"), MapSendLocationTest.location(28.21f, 112.9f));
        TestHost.idle();
        assertEquals(View.VISIBLE, latLon.getVisibility());
        // The record's floats follow the label, latitude first.
        assertEquals("位置信息:28.21,112.9", latLon.getText().toString());

        // Closing the screen ends the three subscriptions.
        controller.pause().stop().destroy();
        // Idling lets the unsubscribe work done on destroy finish before the checks.
        TestHost.idle();
        assertFalse(terminal.isSubscribed(TestHost.uuid("4503")));
        assertFalse(terminal.isSubscribed(TestHost.uuid("2A6A")));
        assertFalse(terminal.isSubscribed(TestHost.uuid("2A67")));
    }
}

/*
 * Robolectric test of the position screen opened by the home screen's location button. The
 * terminal stores a WGS-84 position at 2A67, and the screen converts it with GPSUtil to the
 * coordinates it shows as decimal-degree text and as one map marker. The send button stays
 * disabled while the 4507 countdown is above zero. When the countdown reaches zero, a tap opens
 * the contact list carrying the position and disables the button for 500 ms. The static helpers
 * location, le, terminal and openFromHome build terminal values and the opened screen, and other
 * tests reuse them, such as le in HomeStatusTest.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.inuker.bluetooth.library.Xt90Terminal;
import com.pelveria.xtjd.activity.ActivityMapSendLocation;
import com.pelveria.xtjd.activity.ContactListActivity;
import com.pelveria.xtjd.util.GPSUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/** Job 12: the position screen from MainActivity's location button. */
@RunWith(RobolectricTestRunner.class)
public class MapSendLocationTest {

    /** 2A67 as the terminal holds it: 40 LE bytes, latitude at 8, longitude at 12 (WGS-84). */
    static byte[] location(float lat, float lon) {
        // Forty bytes: two leading ints, the latitude float at offset 8, the longitude float at
        // offset 12, then 24 zero bytes.
        return ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x00203A0C).putInt(0).putFloat(lat).putFloat(lon).array();
    }

    /**
     * Four little-endian bytes; for example le(30) is 1E 00 00 00 and le(-1) is four 0xFF bytes.
     */
    public static byte[] le(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    /** A terminal holding battery, card and position (4507 as given), as the home screen reads it. */
    static Xt90Terminal terminal(int countdown, int freq) {
        Xt90Terminal t = TestHost.terminal("XT90-A", "C8:47:8C:00:00:01", -50);
        t.setValue(TestHost.uuid("2A19"), new byte[]{80});
        t.setValue(TestHost.uuid("4502"), ScanConnectTest.cardInfo(122222, freq));
        t.setValue(TestHost.uuid("2A67"), location(28.21f, 112.9f));
        // The countdown goes in as a full four-byte little-endian value, so the screen starts with
        // it already set.
        t.setValue(TestHost.uuid("4507"), le(countdown));
        return t;
    }

    /** MainActivity connected to t; returns the screen the location button opens, resumed. */
    static ActivityMapSendLocation openFromHome(Xt90Terminal t) {
        // Home connected to t; the location button is accepted only once a terminal is connected.
        MainActivity home = TestHost.connectedHome(t);
        home.findViewById(R.id.btn_location).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityMapSendLocation.class.getName(), intent.getComponent().getClassName());
        ActivityMapSendLocation map = Robolectric.buildActivity(ActivityMapSendLocation.class, intent).setup().get();
        // Runs the tasks already posted before the clock is advanced.
        TestHost.idle();
        TestHost.idleFor(500); // the delayed 2A67 read
        return map;
    }

    @Test
    public void showsConvertedPositionSendsItAndFollowsCountdown() {
        TestHost.bindService();
        Xt90Terminal t = terminal(5, 60);
        ActivityMapSendLocation map = openFromHome(t);

        // The expected text is built through the same conversion and formatting, so the test
        // doesn't depend on exact converted numbers. FORMAT_DEGREES gives plain decimal degrees.
        double[] gcj = GPSUtil.gps84_To_Gcj02(28.21f, 112.9f);
        String lat = Location.convert(gcj[0], Location.FORMAT_DEGREES);
        String lon = Location.convert(gcj[1], Location.FORMAT_DEGREES);
        assertEquals(View.VISIBLE, map.findViewById(R.id.cardLocation).getVisibility());
        assertEquals(lat, ((TextView) map.findViewById(R.id.lat)).getText().toString());
        assertEquals(lon, ((TextView) map.findViewById(R.id.lon)).getText().toString());
        // Read from the map view the screen uses, which must hold exactly the one marker added for
        // this position.
        List<MarkerOptions> markers = ((com.amap.api.maps.MapView) map.findViewById(R.id.map)).getMap().getMarkers();
        assertEquals(1, markers.size());
        assertEquals(new LatLng(gcj[0], gcj[1]), markers.get(0).getPosition());
        assertNotNull(markers.get(0).getIcon()); // btn_location decoded as a bitmap

        // 4507 counts down: the button waits while the count is above zero, 1 included.
        View send = map.findViewById(R.id.btn_send);
        TextView sendText = map.findViewById(R.id.tvSend);
        // With a countdown of 5 the button is disabled and its label shows the remaining count in
        // brackets.
        assertFalse(send.isEnabled());
        assertEquals("发送(5)", sendText.getText().toString());
        t.notify(TestHost.uuid("4507"), le(1));
        TestHost.idle();
        assertFalse(send.isEnabled());
        assertEquals("发送(1)", sendText.getText().toString());
        // Only zero enables the button and drops the bracketed count from its label.
        t.notify(TestHost.uuid("4507"), le(0));
        TestHost.idle();
        assertTrue(send.isEnabled());
        assertEquals("发送", sendText.getText().toString());

        send.performClick();
        Intent contacts = shadowOf(map).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), contacts.getComponent().getClassName());
        // The contact list is told it is sending a location and receives the same strings the card
        // shows.
        assertTrue(contacts.getBooleanExtra("is_send_location", false));
        assertEquals(lat, contacts.getStringExtra("lat"));
        assertEquals(lon, contacts.getStringExtra("lon"));
        assertFalse(send.isEnabled()); // against double taps, for 500 ms
        // After 500 ms the button is enabled again.
        TestHost.idleFor(500);
        assertTrue(send.isEnabled());
    }
}

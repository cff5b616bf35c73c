/*
 * Robolectric tests for the screen that shows a position passed as "lat" and "lon" strings. With
 * both extras, the screen shows them verbatim on a card titled "位置信息" ("location information"),
 * hides the send button, and places one marker with an icon on the map. The map camera is centred
 * on that marker. With no extras, the card is hidden and the map has no markers. open binds the
 * service, builds the activity through setup and idles the looper before returning it.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.pelveria.xtjd.activity.ActivityMapShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14: a position handed over as "lat" and "lon" text, shown on the card and the map. */
@RunWith(RobolectricTestRunner.class)
public class MapShowTest {

    /**
     * setup runs the activity through create, start and resume; idling then runs anything those
     * steps posted.
     */
    private static ActivityMapShow open(Intent intent) {
        TestHost.bindService();
        ActivityMapShow a = Robolectric.buildActivity(ActivityMapShow.class, intent).setup().get();
        TestHost.idle();
        return a;
    }

    @Test
    public void showsGivenPositionOnCardAndMap() {
        // Both values are text, and the card shows them as given, with no coordinate conversion.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMapShow.class)
                .putExtra("lat", "28.21").putExtra("lon", "112.9");
        ActivityMapShow a = open(intent);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardLocation).getVisibility());
        assertEquals("位置信息", ((TextView) a.findViewById(R.id.tv_current_location)).getText().toString());
        assertEquals("28.21", ((TextView) a.findViewById(R.id.lat)).getText().toString());
        assertEquals("112.9", ((TextView) a.findViewById(R.id.lon)).getText().toString());
        // This screen only displays a position, so there is nothing to send.
        assertEquals(View.GONE, a.findViewById(R.id.btn_send).getVisibility());
        AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(28.21, 112.9), map.getMarkers().get(0).getPosition());
        assertTrue(map.getMarkers().get(0).getIcon() != null);
        // The camera target is the given position, the same point as the marker.
        assertEquals(new LatLng(28.21, 112.9), map.getCameraPosition().target);
    }

    @Test
    public void withoutPositionMapOpensBlank() {
        // Neither extra is present, so the screen should open without a card or a marker.
        ActivityMapShow a = open(new Intent(RuntimeEnvironment.getApplication(), ActivityMapShow.class));
        assertEquals(View.GONE, a.findViewById(R.id.cardLocation).getVisibility());
        assertEquals(0, ((MapView) a.findViewById(R.id.map)).getMap().getMarkers().size());
    }
}

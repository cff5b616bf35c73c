// Stand-in for the map SDK, not the real one: the map of a MapView. Nothing is drawn; it keeps
// the markers added and the camera position last moved to, for tests to read (getMarkers,
// getCameraPosition).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    AMap() {
    }

    /** Adds a marker; earlier ones stay. */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getPosition();
    }

    /** The markers added so far, oldest first. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Where the camera was last moved to; null before the first move. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}

// Stand-in for the map SDK, not the real one: where the camera looks (target), how close (zoom),
// its tilt and its bearing.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "target " + target + " zoom " + zoom + " tilt " + tilt + " bearing " + bearing;
    }
}

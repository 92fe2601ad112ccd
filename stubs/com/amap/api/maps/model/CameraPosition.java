/*
 * Stand-in for AMap's camera position (a map renderer, not rebuilt), under its short field names.
 */
package com.amap.api.maps.model;

public class CameraPosition {
    /** target */
    public final LatLng a;
    /** zoom */
    public final float b;
    /** tilt */
    public final float c;
    /** bearing */
    public final float d;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        a = target;
        b = zoom;
        c = tilt;
        d = bearing;
    }
}

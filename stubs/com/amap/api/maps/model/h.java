/*
 * Stand-in for AMap's marker (a map renderer, not rebuilt), under its short names.
 */
package com.amap.api.maps.model;

public class h {
    private final MarkerOptions options;

    public h(MarkerOptions options) {
        this.options = options;
    }

    /** position */
    public LatLng b() {
        return options.position;
    }

    /** title */
    public String c() {
        return options.title;
    }

    /** shows the info window; nothing is drawn here */
    public void d() {
    }

    /** brings the marker to the front; nothing is drawn here */
    public void e() {
    }
}

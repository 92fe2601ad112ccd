/*
 * Stand-in for AMap's marker options (a map renderer, not rebuilt).
 */
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** Nothing is drawn here, so it changes nothing. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    /** a display flag; nothing is drawn here, so it changes nothing */
    public MarkerOptions d() {
        return this;
    }

    /** a display flag; nothing is drawn here, so it changes nothing */
    public MarkerOptions e() {
        return this;
    }
}

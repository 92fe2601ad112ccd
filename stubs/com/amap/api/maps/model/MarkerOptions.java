/*
 * Stand-in for AMap's marker options (a map renderer, not rebuilt), under its short names.
 */
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;

    /** title */
    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    /** snippet */
    public MarkerOptions b(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** position */
    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    /** anchor; nothing is drawn here, so it changes nothing */
    public MarkerOptions a(float u, float v) {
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

/*
 * Stand-in for AMap's marker (a map renderer, not rebuilt).
 */
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    /** Nothing is drawn here. */
    public void showInfoWindow() {
    }

    /** A display call; nothing is drawn here. */
    public void e() {
    }
}

/*
 * Receives location fixes, drops null ones and any with a non-zero error code, stores the fix and
 * its coordinates on the share screen, and then asks that screen to mark the position.
 */
package com.veldeno.compass.sharelocation;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Keeps each good fix on the share screen and marks it on the map, titled by its description.
 */
public class LocationUpdateListener implements AMapLocationListener {
    private final SLMainActivity activity;

    public LocationUpdateListener(SLMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        // The fields are set before the marker call so that the screen holds the same fix that is
        // being marked.
        activity.currentLocation = location;
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        Bundle extras = location.getExtras();
        // A fix without extras, or without "desc", gives a null title.
        String title = extras == null ? null : extras.getString("desc");
        SLMainActivity.showLocationMarker(activity, title, activity.latitude, activity.longitude);
    }
}

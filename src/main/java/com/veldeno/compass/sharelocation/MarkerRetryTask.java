package com.veldeno.compass.sharelocation;

/**
 * Tries again to mark a fix, for when the map had not loaded yet.
 */
public class MarkerRetryTask implements Runnable {
    private final SLMainActivity activity;
    private final String title;
    private final double latitude;
    private final double longitude;

    public MarkerRetryTask(SLMainActivity activity, String title, double latitude, double longitude) {
        this.activity = activity;
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        SLMainActivity.showLocationMarker(activity, title, latitude, longitude);
    }
}

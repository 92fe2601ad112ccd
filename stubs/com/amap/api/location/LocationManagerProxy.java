/*
 * Replacement for AMap's old LocationManagerProxy, which no registry serves: the calls the share
 * screen makes, handed on to the real AMapLocationClient.
 */
package com.amap.api.location;

import android.content.Context;

public class LocationManagerProxy {
    private final AMapLocationClient client;
    private boolean gpsEnable;

    private LocationManagerProxy(Context context) {
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        try {
            client = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    /** Continuous fixes every minTime ms, from GPS too when it is enabled. */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(gpsEnable ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                : AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setInterval(minTime);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.startLocation();
    }

    public void removeUpdates(AMapLocationListener listener) {
        client.unRegisterLocationListener(listener);
        client.stopLocation();
    }

    public void destory() {
        client.onDestroy();
    }
}

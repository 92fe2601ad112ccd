/*
 * Wraps an AMap location client so callers can configure it, attach listeners and switch location
 * updates on and off. The constructor records privacy consent, creates the client and fills a
 * default high-accuracy option set. That option set is handed to the client only inside start, so
 * setLocationOption takes effect at the next start, and a change made while running waits until
 * stop and start. One lock guards client creation, start and stop.
 */
package com.veldeno.compass.manager;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class GDLocationManager {

    /**
     * 定位客户端
     */
    public AMapLocationClient client = null;
    private Object objLock = new Object();
    private AMapLocationClientOption mOption;

    /**
     * 初始化定位
     */
    public GDLocationManager(Context context) {
        mOption = new AMapLocationClientOption();
        synchronized (objLock) {
            if (client == null) {
                try {
                    //高德sdk隐私合规设置
                    AMapLocationClient.updatePrivacyShow(context, true, true);
                    AMapLocationClient.updatePrivacyAgree(context, true);
                    client = new AMapLocationClient(context);
                    mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    // With caching off, each fix comes from a fresh lookup rather than a stored
                    // earlier result.
                    mOption.setLocationCacheEnable(false);
                    /*
                    设置是否使用传感器
                     */
                    mOption.setSensorEnable(true);
                    mOption.setOnceLocationLatest(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置定位参数,为null时保持原参数
     */
    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    /**
     * 注册服务接口
     */
    public boolean registerListener(AMapLocationListener listener) {
        if (listener != null) {
            // Keep the same listener instance so unregisterListener can later remove it from the
            // client.
            client.setLocationListener(listener);
            return true;
        }
        return false;
    }


    /**
     * 注销服务接口
     */
    public void unregisterListener(AMapLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void start() {
        synchronized (objLock) {
            // Checking isStarted first means a repeated start neither reapplies options nor
            // restarts a running client.
            if (client != null && !client.isStarted()) {
                client.setLocationOption(mOption);
                client.startLocation();
            }
        }
    }


    /**
     * 停止定位
     */
    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stopLocation();
            }
        }

    }

    /**
     * @return boolean ：是否处于定位中
     */

    public boolean isStart() {
        return client.isStarted();
    }


}

/*
 * Reads the channel name from the application's manifest meta-data, falling back to an empty
 * string.
 */
package com.zenvivel.dtcommon.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelMgr {

    /**
     * The UMENG_CHANNEL meta-data of the manifest's application, or "" when it has none.
     */
    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String channel = info.metaData.getString("UMENG_CHANNEL");
                // getString also yields null when the value is not a string, such as a number
                // written in the manifest, so that case returns "" too.
                if (channel != null) {
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}

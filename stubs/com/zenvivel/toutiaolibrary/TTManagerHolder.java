/*
 * Stand-in for the Toutiao ad SDK's holder (an ad service, not rebuilt): init only records that
 * the SDK was started.
 */
package com.zenvivel.toutiaolibrary;

import android.content.Context;

public class TTManagerHolder {
    private static boolean sInitSuccess;

    public static void init(Context context, String appId) {
        sInitSuccess = true;
    }

    public static boolean getInitSuccess() {
        return sInitSuccess;
    }
}

package com.veldeno.compass.utils;

import android.content.Context;

import com.veldeno.compass.BuildConfig;
import com.zenvivel.toutiaolibrary.TTManagerHolder;

public class Utils {

    /**
     * Starts the third-party SDKs; called only once the user has agreed to the privacy policy.
     */
    public static void initThirdSdk(Context context) {
        TTManagerHolder.init(context.getApplicationContext(), BuildConfig.TT_APPID);
    }
}

/*
 * Stand-in for the Toutiao ad SDK's full-screen video (an ad service, not rebuilt): it has no ad
 * to give, so every load answers onError.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;

import api.fullvideo.FullVideo_API_TT;

public class TT_FullVideo {
    public static final int NO_AD = 20001;

    public void LoadTTFullVideo(Activity activity, String codeId, int orientation, FullVideo_API_TT.TTFullVideoListener listener) {
        listener.onError(NO_AD, "no ad to show");
    }

    public void show(Activity activity) {
    }
}

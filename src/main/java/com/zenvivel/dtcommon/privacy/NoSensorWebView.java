package com.zenvivel.dtcommon.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the privacy page; WebViewActivity turns off its geolocation and scripts.
 */
public class NoSensorWebView extends WebView {

    public NoSensorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

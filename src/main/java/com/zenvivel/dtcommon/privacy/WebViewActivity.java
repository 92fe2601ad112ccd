/*
 * Shows a page in a WebView with a title bar and a back icon. The URL and title are read from a
 * Bundle extra named "BUNDLE". WebView settings are fixed before the load: JavaScript, storage,
 * geolocation and file or content access are turned off. Link taps stay inside this view.
 */
package com.zenvivel.dtcommon.privacy;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvivel.dtcommon.R;

public class WebViewActivity extends AppCompatActivity {

    private NoSensorWebView wbReport;
    private TextView tvNormalTitle;
    private ImageView ivBack;
    private String loadUrl;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_common);
        init();
    }

    protected void init() {
        tvNormalTitle = findViewById(R.id.tvNormalTitle);
        wbReport = findViewById(R.id.wbReport);
        ivBack = findViewById(R.id.ivBack);
        // Without the bundle, loadUrl stays null and the title view keeps its layout text.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null) {
            loadUrl = bundle.getString("web_url");
            title = bundle.getString("title");
            tvNormalTitle.setText(title);
        }
        wbReport.getSettings().setJavaScriptEnabled(false);
        wbReport.getSettings().setDomStorageEnabled(false);
        wbReport.getSettings().setGeolocationEnabled(false);
        // This mode is replaced below by compatibility mode, which is the one in effect when the
        // page loads.
        wbReport.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        wbReport.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps followed links inside this WebView
            // instead of passing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient behaviour cancels the load when a certificate error
                // occurs.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // This is the same settings object changed above, so these calls add to or override those
        // values.
        WebSettings ws = wbReport.getSettings();
        ws.setBlockNetworkImage(false);
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        ws.setJavaScriptCanOpenWindowsAutomatically(false);
        // These four calls block the page from reading local files and content providers,
        // including from file URLs.
        ws.setAllowFileAccess(false);
        ws.setAllowContentAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        wbReport.loadUrl(loadUrl);
        // The back icon only finishes the activity; it does not step back through the WebView
        // history.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}

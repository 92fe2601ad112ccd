/*
 * Shows an app recommendation wall as a web page inside a fragment. When the view is created, it
 * styles a toolbar from AppWallConfig.instance. If the network is available, it then uses OkHttp
 * to ask an endpoint for a page address, sending the package name, version code and device
 * manufacturer. Gson parses the JSON reply into AppWallBean: a status of 1 loads the returned URL
 * into the WebView, while any other status shows the server message and reveals a refresh control
 * that repeats the same request. Back presses step through the WebView history before finishing
 * the activity, and the WebView follows the fragment's pause, resume and destroy callbacks.
 */
package com.bratalia.appwall

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import com.zenvivel.dtcommon.utils.NetWorkUtils
import com.zenvivel.dtcommon.utils.PackageUtils
import com.zenvivel.umlibrary.UMPostUtils
import com.google.gson.Gson
import com.bratalia.appwall.bean.AppWallBean

import java.io.IOException
import java.io.UnsupportedEncodingException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class AppWallFragment : Fragment() {
    /**
     * The base address ends in "?" so getData can append its query string directly.
     */
    private val url = "https://api.appwall.example/api/Recommendation/getinfo?"

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var back: ImageView
    private lateinit var setting: ImageView
    private lateinit var toolbarLayout: RelativeLayout
    private lateinit var refresh: TextView
    private lateinit var title: TextView

    private val gson = Gson()
    /**
     * A single client is reused for the first load and for every refresh tap.
     */
    private var okHttpClient = OkHttpClient()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_app_wall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These values are read once and captured by the refresh listener, so every retry sends
        // the same package name and version.
        val packageName = requireActivity().packageName
        val version = PackageUtils.getVersionCode(requireActivity()).toString()

        webView = view.findViewById(R.id.app_wall_x5)
        progressBar = view.findViewById(R.id.webview_progressbar)
        back = view.findViewById(R.id.app_wall_back)
        setting = view.findViewById(R.id.app_wall_setting)
        toolbarLayout = view.findViewById(R.id.app_wall_toolbar)
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse, and
        // that exception would abort the rest of view setup.
        toolbarLayout.setBackgroundColor(Color.parseColor(AppWallConfig.instance.toolbarBgColor))
        refresh = view.findViewById(R.id.app_wall_refresh)
        refresh.setOnClickListener {
            getData(Build.MANUFACTURER, version, packageName)
        }
        title = view.findViewById(R.id.app_wall_title)
        title.setTextColor(Color.parseColor(AppWallConfig.instance.titleColor))
        title.text = AppWallConfig.instance.title

        if (AppWallConfig.instance.showBack) {
            back.visibility = View.VISIBLE
            back.setImageResource(AppWallConfig.instance.toolbarBackIconID)
            back.setOnClickListener { back() }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift when
            // back is hidden.
            back.visibility = View.INVISIBLE
        }

        if (AppWallConfig.instance.showSetting) {
            setting.visibility = View.VISIBLE
            setting.setImageResource(AppWallConfig.instance.toolbarSettingIconID)
            setting.setOnClickListener {
                try {
                    val intent = Intent()
                    // This starts an activity by class name inside this app's own package. If it
                    // cannot be started, the exception is caught and only printed.
                    intent.setClassName(packageName, "com.idoabout.body.AboutActivity")
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            setting.visibility = View.INVISIBLE
        }

        // Only the first load checks connectivity. The refresh listener calls getData directly and
        // depends on onFailure to report a network error.
        if (NetWorkUtils.isNetworkAvailable(requireActivity())) {
            getData(Build.MANUFACTURER, version, packageName)
        } else {
            showMsg("网络连接错误")
        }

        // Registering with viewLifecycleOwner removes the callback when the view is destroyed.
        // While it is registered, it takes over the system back action.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    back()
                }
            })
    }

    private fun getData(phoneName: String, version: String, packageName: String) {
        try {
            // For example, package com.x, version 12 and manufacturer Xiaomi give
            // "bname=com.x&edition=12&cname=Xiaomi".
            val query = "bname=$packageName&edition=$version&cname=$phoneName"
            Log.e("AppWall", "cname:$phoneName version:$version packageName:$packageName")
            val request = Request.Builder()
                .url(url + query)
                .get()
                .build()
            // enqueue runs these callbacks on an OkHttp worker thread, which is why every view
            // change below goes through post.
            okHttpClient.newCall(request)
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        if (!isAdded) return
                        showMsg("服务繁忙 请稍后再试")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val dataString = response.body()?.string()
                            // An empty or missing body is handled the same way as any status other
                            // than 200: the refresh control appears and a busy message is shown.
                            if (dataString.isNullOrEmpty() || response.code() != 200) {
                                refresh.post { refresh.visibility = View.VISIBLE }
                                showMsg("服务繁忙 请稍后再试")
                                return
                            }

                            try {
                                // Parsing stops once the fragment is detached, because the posted
                                // block would touch its views.
                                if (!isAdded) return
                                val data = gson.fromJson<AppWallBean>(
                                    dataString,
                                    AppWallBean::class.java
                                )
                                // post moves the status check to the main thread. A status of 1
                                // hides refresh and loads the page; any other status, such as 0,
                                // shows the server's msg text and keeps refresh visible.
                                refresh.post {
                                    if (data.getStatus() == 1) {
                                        refresh.visibility = View.GONE
                                        loadWeb(data)
                                    } else {
                                        refresh.visibility = View.VISIBLE
                                        showMsg(data.getMsg())
                                    }
                                }
                            } catch (e: Exception) {
                                refresh.post { refresh.visibility = View.VISIBLE }
                                showMsg("服务繁忙 请稍后再试")
                                e.printStackTrace()
                                return
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * Posting through webView lets callers on any thread show a toast, and context is read only
     * when the block runs on the main thread.
     */
    private fun showMsg(msg: String) {
        webView.post {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadWeb(data: AppWallBean) {
        // The clients are set on every successful load, so each refresh installs new instances
        // before the URL is loaded.
        webView.setWebViewClient(MyWebViewClient())
        webView.setWebChromeClient(MyWebChromeClient())
        webView.loadUrl(data.getData().getUrl())
    }

    private fun back() {
        webView.run {
            // For example, after following two links, two back presses return to the wall page and
            // a third finishes the host activity.
            if (canGoBack()) goBack() else requireActivity().finish()
        }
    }

    override fun onDestroy() {
        // WebView.destroy runs before super so the view's internal state is released while the
        // fragment is torn down.
        webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        webView.onResume()
        super.onResume()
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, s: String?): Boolean {
            try {
                // Only market: and weixin: links are handed to another app through ACTION_VIEW.
                // For these, returning true stops the WebView from loading them, and each click is
                // logged as an in_app_wall_click event with the URL. If no app can open the link,
                // the exception is printed and the link falls through to the default handling.
                if (s != null && (s.startsWith("market:") || s.startsWith("weixin:"))) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = Uri.parse(s)
                    startActivity(intent)
                    val map: HashMap<String, String> = HashMap()
                    map["url"] = s
                    UMPostUtils.onEventMap(
                        requireActivity().applicationContext,
                        "in_app_wall_click", map
                    )
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return super.shouldOverrideUrlLoading(view, s)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            view.canGoBack()
        }
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Progress runs from 0 to 100. The bar is hidden only at 100 and shown again whenever
            // a later load reports lower progress.
            if (newProgress == 100) {
                progressBar.visibility = View.GONE
            } else {
                progressBar.visibility = View.VISIBLE
                progressBar.progress = newProgress
            }
        }
    }
}

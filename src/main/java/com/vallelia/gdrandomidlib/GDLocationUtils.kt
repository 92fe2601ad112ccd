/*
 * Wraps the AMap location SDK as a process-wide singleton that picks an API key, runs location
 * updates and can look up nearby points of interest. init must come first: it accepts the SDK
 * privacy terms, then sets either the default key or one drawn at random from a comma-separated
 * list in shared preferences, which a background download refreshes for later launches.
 * initLocation builds the client once and registers the listener; startLocation and stopLocation
 * drive it, and destroy drops it so the next initLocation rebuilds it. Each successful fix becomes
 * a LocationResult, passed to the LocationCallBack directly or after an asynchronous POI search.
 */
package com.vallelia.gdrandomidlib

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.location.CoordinateConverter
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.zenvivel.dtcommon.utils.NetWorkUtils

import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray

class GDLocationUtils private constructor() {

    /**
     * Set by each initLocation call; receives every fix or error, including those delivered from
     * the POI search listener.
     */
    var mCallback: LocationCallBack? = null
    private var mContext: Context? = null
    /**
     * Read on every fix by the listener to choose between immediate delivery and a POI search
     * first.
     */
    private var mNeedPoi: Boolean = false

    //声明AMapLocationClient类对象
    private var mLocationClient: AMapLocationClient? = null

    //声明AMapLocationClientOption对象
    private var mLocationOption: AMapLocationClientOption? = null

    //兴趣点搜索类
    private var poiSearch: PoiSearch? = null

    /**
     * Preference file and key holding the comma-joined id list written by getGDApiKey and read by
     * getRandomId.
     */
    private val PREFS_FILE = "gdlib_tools_config"
    private val GD_ID = "gd_id"


    companion object {

        /**
         * Volatile so the unlocked first check in getInstance sees a fully built instance.
         */
        @Volatile
        private var sManager: GDLocationUtils? = null

        /**
         * Double-checked locking: only a call that finds sManager null takes the lock and
         * constructs, and later calls return without locking.
         */
        fun getInstance(): GDLocationUtils {
            if (null == sManager) {
                synchronized(GDLocationUtils::class.java) {
                    if (null == sManager) {
                        sManager = GDLocationUtils()
                    }
                }
            }
            return sManager!!
        }
    }

    /* 最近一次返回的海拔数据 */
    private var altitude = ""
    /**
     * Set by init; told when the key download starts, succeeds or fails.
     */
    private var mGDLocationCallBack: GDLocationCallBack? = null

    /** 初始化,必须先调用它
     * needRandomId : true : 请求网络获取随机ApiKey, 没有可用的Id时使用 defaultKey
     * needRandomId : false : 直接使用 defaultKey
     * **/
    fun init(context: Context, needRandomId: Boolean, defaultKey: String, callBack: GDLocationCallBack?) {
        try {
            mContext = context
            mGDLocationCallBack = callBack


            // Privacy consent is recorded as shown and agreed for both the location and search
            // SDKs before any key is set.
            AMapLocationClient.updatePrivacyShow(mContext, true, true)
            AMapLocationClient.updatePrivacyAgree(mContext, true)
            ServiceSettings.updatePrivacyShow(mContext, true, true)
            ServiceSettings.updatePrivacyAgree(mContext, true)

            if (!needRandomId) {
                AMapLocationClient.setApiKey(defaultKey)  // 直接使用 defaultKey
            } else {
                //开始获取打乱的ApiKey
                if (NetWorkUtils.isNetworkAvailable(mContext)) {
                    // getGDApiKey only enqueues the request, so the next line reads ids saved by
                    // an earlier response; on a first run with nothing stored it returns null and
                    // defaultKey is used.
                    getGDApiKey()
                    val randomId = getRandomId()
                    if (!TextUtils.isEmpty(randomId)) {
                        AMapLocationClient.setApiKey(randomId)
                    } else {
                        AMapLocationClient.setApiKey(defaultKey)
                    }
                } else {
                    AMapLocationClient.setApiKey(defaultKey)
                }
            }
        } catch (e: Exception) {
            // Any failure is only printed, so init never throws to its caller.
            e.printStackTrace()
        }
    }

    /**
     * Declares Exception so Java callers must handle it.
     */
    @Throws(Exception::class)
    fun initLocation(
        isOnceLocation: Boolean,
        needPoi: Boolean,
        callback: LocationCallBack
    ) {
        // Without init there is no context for the client, so nothing is set up and the callback
        // is not stored.
        if (null == mContext) {
            Log.e("GDLocationUtils", "未调用init()初始化")
            return
        }
        mNeedPoi = needPoi
        this.mCallback = callback
        //初始化client
        if (null == mLocationClient) {
            mLocationClient = AMapLocationClient(mContext)
            //设置定位监听
            mLocationClient!!.setLocationListener(locationListener)
            // 设置定位参数
            mLocationOption = AMapLocationClientOption()
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // 定位时间间隔 : 3秒
            if (!isOnceLocation) {
                // Milliseconds between fixes in continuous mode.
                mLocationOption!!.interval = 3000
            }
            // 设置是否单次定位
            mLocationOption!!.isOnceLocation = isOnceLocation
            // 设置是否返回地址信息
            mLocationOption!!.isNeedAddress = true
            // 给定位客户端对象设置定位参数
            mLocationClient!!.setLocationOption(mLocationOption)

            altitude = ""
        }
    }

    /** 获取随机的高德ApiKey
     * 保存的Id为空,则返回null
     * **/
    private fun getRandomId(): String? {
        val allIds = getId(mContext!!)  // 当前包名的所有Id

        var array: List<String>? = null
        // For a stored value "a,b,c", split gives three entries and nextInt(3) picks index 0 to 2
        // with equal chance; an empty value returns null.
        if (allIds.isNotEmpty()) {
            array = allIds.split(",") // 转数组
        }
        if (null != array && array.isNotEmpty()) {
            val r = Random()
            return array[r.nextInt(array.size)]// 随机获取一个
        }
        return null
    }

    /** 开始定位  - 需要先调用 initLocation() 已经初始化 AMapLocationListener **/
    fun startLocation() {
        if (null == mContext) {
            Log.e("GDLocationUtils", "未调用init()初始化")
            return
        }
        // Does nothing if initLocation has not created a client.
        mLocationClient?.startLocation()
    }

    /** 停止定位 **/
    fun stopLocation() {
        mLocationClient?.stopLocation()
    }

    /** 销毁定位客户端 **/
    fun destroy() {
        mLocationClient?.onDestroy()
        // Clearing both fields lets the next initLocation build a fresh client with new options.
        mLocationClient = null
        mLocationOption = null
    }

    /**
     * 声明AMapLocationListener接口。
     */
    private val locationListener = AMapLocationListener { amapLocation ->
        if (amapLocation != null) {
            // errorCode 0 marks a successful fix; any other code goes to onLocationError with the
            // SDK message.
            if (amapLocation.errorCode == 0) {
                //可在其中解析amapLocation获取相应内容。
                val longitude = BigDecimal(amapLocation.longitude).setScale(3, RoundingMode.HALF_UP).toString()
                val latitude = BigDecimal(amapLocation.latitude).setScale(3, RoundingMode.HALF_UP).toString()
                val result = LocationResult(longitude, latitude)
                result.name = amapLocation.poiName
                result.city = amapLocation.city
                result.country = amapLocation.country
                result.province = amapLocation.province
                result.district = amapLocation.district
                result.speed = amapLocation.speed
                // An altitude of exactly zero is reported as unknown, and the altitude field keeps
                // only the last non-zero value.
                if (amapLocation.altitude.toString() == "0.0") {
                    result.altitude = "未知"
                } else {
                    altitude = amapLocation.altitude.toString()
                    result.altitude = altitude
                }
                // Judged from the raw unrounded coordinates, not the rounded strings.
                result.inChina = CoordinateConverter.isAMapDataAvailable(amapLocation.latitude, amapLocation.longitude)
                // With POI on, delivery waits for the asynchronous search, so onLocation arrives
                // later.
                if (mNeedPoi) {
                    //需要消耗数据流量
                    this.getPoiData(amapLocation.longitude, amapLocation.latitude, amapLocation.poiName, amapLocation.city, result)
                } else {
                    mCallback?.onLocation(result)
                }
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("Location", "ErrCode:" + amapLocation.errorCode + ", errInfo:" + amapLocation.errorInfo)
                mCallback?.onLocationError(amapLocation.errorCode, amapLocation.errorInfo)
            }
        }
    }

    /** 查询地图上的具体定位 **/
    private fun getPoiData(longitude: Double, latitude: Double, name: String, city: String, result: LocationResult) {
        try {
            // Searches by the fix's POI name within its city, first page of up to 20 items.
            val query = PoiSearch.Query(name, "", city)
            query.pageSize = 20// 设置每页最多返回多少条poiItem
            query.pageNum = 0//设置查询页码

            poiSearch = PoiSearch(mContext, query)
            // LatLonPoint takes latitude first; the bound is a 200 m radius around the fix.
            poiSearch!!.setBound(PoiSearch.SearchBound(LatLonPoint(latitude, longitude), 200))//设置周边搜索的中心点以及半径
            poiSearch!!.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
                    val pois: ArrayList<PoiItem>? = poiResult?.pois//返回第一页的poi数据
                    // An empty or missing result leaves poiList null, yet onLocation still fires
                    // whatever rCode is.
                    if (null != pois && pois.isNotEmpty()) {
                        result.poiList = pois
                    }
                    mCallback?.onLocation(result)
                }

                override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
                    mCallback?.onLocation(result)
                }
            })
            poiSearch!!.searchPOIAsyn()//异步查询
        } catch (e: AMapException) {
            // If the search cannot be built, only the stack trace is printed and no onLocation is
            // sent for this fix.
            e.printStackTrace()
        }
    }

    /* 获取原有ID */
    private fun getId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
        // Returns the empty string when nothing has been saved.
        return prefs.getString(GD_ID, "")!!
    }

    /* 设置新ID */
    private fun setId(context: Context, id: String) {
        // apply writes to disk in the background, but getId sees the new value in memory at once.
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putString(GD_ID, id).apply()
    }

    /**
     * One client shared by all key downloads.
     */
    private val okHttpClient = OkHttpClient()

    /* 从服务器获取当前包名的ApiKey列表并保存到本地 */
    private fun getGDApiKey() {
        // The Callback methods below run on an OkHttp worker thread, not the caller's thread.
        mGDLocationCallBack?.onGetGDApiKey()
        val request = Request.Builder()
                .url("https://package.api.sample.example/json/config.json")
                .get().build()

        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("getGDApiKey", "Error")
                mGDLocationCallBack?.onGetGDApiKeyError("Net Error")
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val result = response.body()?.string()
                    if (null != result) {
                        // Expects an array of objects, each with pkgName and a locationIds array
                        // of objects holding id.
                        val jsonArray = JSONArray(result)
                        for (i in 0 until jsonArray.length()) {
                            if (jsonArray.getJSONObject(i).getString("pkgName") == mContext!!.packageName) {
                                val locationIds = jsonArray.getJSONObject(i).getJSONArray("locationIds") // 是数组
                                var gID = ""
                                for (m in 0 until locationIds.length()) {
                                    // Joins ids with commas: ids a then b give "a,b", the format
                                    // getRandomId splits.
                                    gID = if (gID.isEmpty()) {
                                        locationIds.getJSONObject(m).getString("id")
                                    } else {
                                        "$gID,${locationIds.getJSONObject(m).getString("id")}"
                                    }
                                }
                                setId(mContext!!, gID)  // 保存ApiKey
                                mGDLocationCallBack?.onGetGDApiKeySuccess()
                                // Stops at the first entry for this package; if none matches,
                                // neither success nor error is reported.
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Malformed JSON or missing fields end here, and ids already stored stay
                    // unchanged.
                    mGDLocationCallBack?.onGetGDApiKeyError("json analysis setid Error")
                }
            }
        })
    }

}

/*
 * Builds a JSON report of app, device and network details. getResult fills the media, device and
 * network sections of a BeanResult from AppUtils, DeviceUtils, NetworkUtils, system settings and
 * SdkInfo, then serializes it with Gson. If any step throws an Exception, the error is logged and
 * null is returned, never partial JSON.
 */
package com.daldavel.library.bean

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log

import com.zenvivel.utils.AppUtils
import com.zenvivel.utils.DeviceUtils
import com.zenvivel.utils.NetworkUtils
import com.google.gson.Gson
import com.daldavel.library.R
import com.daldavel.library.util.SdkInfo

/**
 * 获取json格式的字符串，包含了设备等各类信息
 */
class JsonData {
    companion object {

        /**
         * Returns null when collection or serialization throws. The catch block also uses the
         * context to read the logged error text from resources.
         */
        fun getResult(ip: String?, context: Context): String? {
            var result: String? = null
            try {
                val gson = Gson()
                val rs = BeanResult()
                val mi = BeanResult.MediaInfoBean()
                val di = BeanResult.DeviceInfoBean()
                val ni = BeanResult.NetworkInfoBean()
                // userId is the telephony device id. getDeviceId returns an empty string when
                // reading it throws.
                mi.userId = getDeviceId(context)
                mi.packageName = context.packageName
                mi.versionCode = "" + AppUtils.getVersionCode(context)
                mi.sdkCode = SdkInfo.getSdkCode()
                mi.channelCode = AppUtils.getChannel(context)
                rs.mediaInfo = mi
                di.android_id = Settings.Secure.getString(context.contentResolver,
                        Settings.Secure.ANDROID_ID)
                di.vendor = Build.MANUFACTURER
                di.imei = DeviceUtils.getImei(context)
                di.imsi = DeviceUtils.getImsi(context)
                di.mac = DeviceUtils.getMac(context)
                di.model = DeviceUtils.getModel()
                val screenRect: Rect = DeviceUtils.getScreenRect(context)
                // Height is written first. For example, a screen 1080 wide and 1920 high gives
                // "1920x1080".
                di.screen_size = screenRect.height().toString() + "x" + screenRect.width()
                di.os_version =  "" + DeviceUtils.getOsVersion()
                di.os = 1 //1=android
                di.device_type = DeviceUtils.getDeviceType(context)
                rs.deviceInfo = di
                // A null ip is sent as an empty string, so the ip field is present in the JSON
                // either way.
                if (ip != null) {
                    ni.ip = ip
                } else {
                    ni.ip = ""
                }
                ni.connetion_type = NetworkUtils.getConnectionType(context)
                rs.networkInfo = ni
                result = gson.toJson(rs)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(SdkInfo.getLogTag(), context.resources.getString(R.string.resulterror).toString())
            }

            return result
        }

        /**
         * Any exception while reading the id, such as a SecurityException when phone-state
         * permission is missing, is printed and swallowed, and the initial empty string is
         * returned.
         */
        private fun getDeviceId(context: Context) :String{
            var deviceId = ""
            try {
                val TelephonyMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                deviceId = TelephonyMgr.deviceId
                if (deviceId == null) deviceId = ""
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return deviceId
        }

    }
}

/*
 * Holds one rounded fix with address fields, speed, altitude and optional nearby POIs.
 */
package com.vallelia.gdrandomidlib

import com.amap.api.services.core.PoiItem

class LocationResult(var longitude: String, var latitude: String) {
    // 地点名称
    var name: String = ""
    // 行政区
    var district: String = ""
    // 城市
    var city: String = ""
    // 省份
    var province: String = ""
    // 国家
    var country: String = ""
    // 速度
    var speed = 0f
    // 海拔
    var altitude: String? = null
    // 是否在中国境内
    var inChina = false
    // 周边地点集合
    var poiList: ArrayList<PoiItem>? = null

    /**
     * Replaces an empty coordinate with the unknown marker in place, then returns both as
     * "lon/lat", e.g. "116.397/39.909".
     */
    fun getLongitudeText(): String {
        if (longitude.isEmpty()) {
            longitude = "未知"
        }
        if (latitude.isEmpty()) {
            latitude = "未知"
        }
        return "$longitude/$latitude"
    }

}

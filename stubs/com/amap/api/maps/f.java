/*
 * Stand-in for AMap's camera update factory (a map renderer, not rebuilt), under its short name.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class f {

    public static CameraUpdate a(CameraPosition position) {
        return new CameraUpdate(position, null);
    }

    public static CameraUpdate a(LatLng target) {
        return new CameraUpdate(null, target);
    }
}

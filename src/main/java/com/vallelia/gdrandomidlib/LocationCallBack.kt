/*
 * Receives each fix from GDLocationUtils as a LocationResult, or an SDK error code and message.
 */
package com.vallelia.gdrandomidlib

interface LocationCallBack {

    fun onLocation(locationResult: LocationResult)

    fun onLocationError(code: Int, msg: String)

    fun onPoiLoad()

    fun onPoiLoadSuccess()

    fun onPoiFail(msg: String)

}

package com.veldeno.compass

import android.content.Context

import com.veldeno.compass.utils.SharedPref
import com.zenvivel.switchmodel.SMADVTypeEnum

/**
 * The app's ad switches, kept in its "config" preferences.
 */
object ADVConstant {
    private const val MAIN_INTERACTION_OPEN = "main_interaction_open"
    private const val SP_OPEN = "sp_open"
    private const val SP_ORDER = "sp_order"

    /** Countdown splash, then the full-screen video on the compass screen; off by default. **/
    fun getMainInteractionOpen(context: Context): Boolean =
        SharedPref.getInstance(context).getBoolean(MAIN_INTERACTION_OPEN, false)

    /** Splash ads; on by default. **/
    fun getSpOpen(context: Context): Boolean =
        SharedPref.getInstance(context).getBoolean(SP_OPEN, true)

    /** The splash ad networks in the order they are asked, stored as comma-separated names. **/
    fun getSpOrder(context: Context): Array<SMADVTypeEnum> =
        SharedPref.getInstance(context).getString(SP_ORDER, "TT,TX")
            .split(",").map { SMADVTypeEnum.valueOf(it) }.toTypedArray()
}

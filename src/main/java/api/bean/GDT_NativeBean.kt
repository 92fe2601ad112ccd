/*
 * Wraps a native ad data object from the com.qq.e ads library in the API_TX_NativeBean interface.
 * Each property read and both event calls pass straight through to the wrapped nativeGDTDataRef,
 * so values are read live rather than copied.
 */
package api.bean

import android.view.View

import com.qq.e.ads.nativ.NativeADDataRef

/**
 * nativeGDTDataRef is a var, so reassigning it changes what every getter and both event methods
 * below refer to.
 */
class GDT_NativeBean(var nativeGDTDataRef: NativeADDataRef) : API_TX_NativeBean{
    override val title: String
        get() = nativeGDTDataRef.title

    override val desc: String
        get() = nativeGDTDataRef.desc

    override val iconUrl: String
        get() = nativeGDTDataRef.iconUrl

    override val imgUrl: String
        get() = nativeGDTDataRef.imgUrl

    override val isAPP: Boolean
        get() = nativeGDTDataRef.isAPP


    /**
     * The bean keeps no tracking state of its own. Exposure and click reports go to the wrapped
     * object with the same view.
     */
    override fun onExposured(view: View) = nativeGDTDataRef.onExposured(view)

    override fun onClicked(view: View) = nativeGDTDataRef.onClicked(view)

    override val aPPStatus: Int
        get() = nativeGDTDataRef.aPPStatus

    override val progress: Int
        get() = nativeGDTDataRef.progress

    override val downloadCount: Long
        get() = nativeGDTDataRef.downloadCount

    override val aPPScore: Int
        get() = nativeGDTDataRef.aPPScore

    override val aPPPrice: Double
        get() = nativeGDTDataRef.aPPPrice

}

/*
 * Stand-in for the ad-switch library's splash builder and callback (an ad service, not rebuilt):
 * the setters that the splash screen calls; the stand-in splash uses only the callback.
 */
package com.zenvivel.switchmodel.splash

import android.app.Activity
import android.view.ViewGroup

import com.zenvivel.switchmodel.SMADVTypeEnum

interface SMSplashCallBack {
    fun onVipClick()
    fun onSuccess()
    fun onFailed()
    fun onClick()
    fun onShow()
}

class SplashViewBuilder(val activity: Activity) {
    private var container: ViewGroup? = null
    internal var splashCallBack: SMSplashCallBack? = null
    private var txNativePosID = ""
    private var ttNativePosID = ""
    private var countDownDuration = 0
    private var isShowVip = false
    private var onlyShowLogoMode = false
    private var order: Array<SMADVTypeEnum>? = null

    fun setViewGroup(viewGroup: ViewGroup?) = apply { container = viewGroup }
    fun setTxNativePosID(id: String) = apply { txNativePosID = id }
    fun setTtNativePosID(id: String) = apply { ttNativePosID = id }
    fun setCountDownDuration(seconds: Int) = apply { countDownDuration = seconds }
    fun setIsShowVip(show: Boolean) = apply { isShowVip = show }
    fun setCallBack(callBack: SMSplashCallBack) = apply { splashCallBack = callBack }
    fun setOnlyShowLogoMode(only: Boolean) = apply { onlyShowLogoMode = only }
    fun setADVOrderArr(order: Array<SMADVTypeEnum>?) = apply { this.order = order }
}

/*
 * Stand-in for the ad-switch library's splash builder and callback (an ad service, not rebuilt):
 * the setters that the splash screen calls. With no ad to show, only the callback is kept.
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
    internal var splashCallBack: SMSplashCallBack? = null

    fun setCallBack(callBack: SMSplashCallBack) = apply { splashCallBack = callBack }

    // Where and how an ad would show; there is none here.
    fun setViewGroup(viewGroup: ViewGroup?) = this
    fun setTxNativePosID(id: String) = this
    fun setTtNativePosID(id: String) = this
    fun setCountDownDuration(seconds: Int) = this
    fun setIsShowVip(show: Boolean) = this
    fun setOnlyShowLogoMode(only: Boolean) = this
    fun setADVOrderArr(order: Array<SMADVTypeEnum>?) = this
}

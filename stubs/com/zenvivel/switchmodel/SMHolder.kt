/*
 * Stand-in for the ad-switch library's splash ads (an ad service, not rebuilt): it has no ad to
 * give, so showing the splash always ends in the callback's onFailed.
 */
package com.zenvivel.switchmodel

import com.zenvivel.switchmodel.splash.SplashViewBuilder

enum class SMADVTypeEnum { TT, TX }

class SMHolder private constructor() {

    val splash = SMSplash()

    companion object {
        private val holder = SMHolder()

        fun getInstance(): SMHolder = holder
    }
}

class SMSplash {
    private var builder: SplashViewBuilder? = null

    fun createSplashView(builder: SplashViewBuilder) {
        this.builder = builder
    }

    fun showSplashView() {
        builder?.splashCallBack?.onFailed()
    }
}

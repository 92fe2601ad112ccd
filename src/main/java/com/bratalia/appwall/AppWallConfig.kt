package com.bratalia.appwall

/**
 * How the app wall's toolbar looks; the host app may change any of it before showing the
 * fragment. Colours are colour strings such as "#RRGGBB".
 */
class AppWallConfig private constructor() {
    var toolbarBgColor = "#37474F"
    var titleColor = "#FFFFFF"
    var title = "精品推荐"
    var showBack = true
    var toolbarBackIconID = R.drawable.app_wall_back
    var showSetting = true
    var toolbarSettingIconID = R.drawable.app_wall_setting

    companion object {
        val instance = AppWallConfig()
    }
}

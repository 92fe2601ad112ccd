package com.zenvivel.umlibrary

import android.content.Context

import com.umeng.analytics.MobclickAgent

/**
 * Analytics calls, passed on to Umeng only once the user has granted the privacy policy.
 */
object UMPostUtils {

    private const val PREFS_FILE = "um_policy_config"
    private const val KEY_GRANTED = "policy_granted"

    /** Keeps the user's answer, so later starts send without asking again. **/
    fun submitPolicyGrant(context: Context, granted: Boolean) {
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_GRANTED, granted).apply()
    }

    private fun isGranted(context: Context): Boolean =
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean(KEY_GRANTED, false)

    fun onEvent(context: Context, eventId: String) {
        if (isGranted(context)) MobclickAgent.onEvent(context, eventId)
    }

    fun onEventMap(context: Context, eventId: String, map: Map<String, String>) {
        if (isGranted(context)) MobclickAgent.onEvent(context, eventId, map)
    }

    fun onActivityResume(context: Context) {
        if (isGranted(context)) MobclickAgent.onResume(context)
    }

    fun onActivityPause(context: Context) {
        if (isGranted(context)) MobclickAgent.onPause(context)
    }
}

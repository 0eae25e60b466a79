package com.evmeria.android.ilisten.tv.tracking

import android.app.Activity
import com.umeng.analytics.MobclickAgent

/** Page statistics: each screen counts as a page while it is resumed. */
object PageTracker {
    @JvmStatic
    fun onResume(activity: Activity) {
        MobclickAgent.onResume(activity)
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        MobclickAgent.onPause(activity)
    }
}

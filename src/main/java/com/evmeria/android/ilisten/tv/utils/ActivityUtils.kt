package com.evmeria.android.ilisten.tv.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** Window set-up shared by the TV app's screens. */
object ActivityUtils {

    /** Lays the content under a transparent status bar. */
    @JvmStatic
    fun setTranslucentStatus(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Gives a screen that does not extend BaseActivity the same window as the others. */
    @JvmStatic
    fun setup(activity: Activity) {
        setTranslucentStatus(activity)
    }
}

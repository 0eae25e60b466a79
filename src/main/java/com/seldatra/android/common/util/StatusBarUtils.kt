package com.seldatra.android.common.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View

/**
 * Status bar helpers: its height, and screens drawn under a transparent status bar.
 */
object StatusBarUtils {

    /** The status bar height in px; 0 without a context or when the system does not say. */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        if (context == null) return 0
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Makes the status bar transparent and lays the screen out under it. */
    @JvmStatic
    fun setTranslucent(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    @JvmStatic
    fun immerse(activity: Activity) = setTranslucent(activity)

    @JvmStatic
    fun setup(activity: Activity) = setTranslucent(activity)

    @JvmStatic
    fun applyStyle(activity: Activity) = setTranslucent(activity)

    @JvmStatic
    fun with(activity: Activity) = setTranslucent(activity)

    /** Dark status bar icons and text, for light screens. */
    @JvmStatic
    fun setDarkText(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

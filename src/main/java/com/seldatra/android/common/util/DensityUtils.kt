package com.seldatra.android.common.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point

/**
 * Converts sizes between dp and pixels.
 */
object DensityUtils {
    /** dp to whole pixels, rounded to the nearest pixel. */
    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /** The same as [dp2px], under the name most callers use. */
    @JvmStatic
    fun dpToPx(context: Context, dpValue: Float): Int = dp2px(context, dpValue)

    /** dp to pixels at the display's density, unrounded. */
    @JvmStatic
    fun dp(dpValue: Float): Float = dpValue * Resources.getSystem().displayMetrics.density

    /** The screen (display) size in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}

package app.common.util

import android.graphics.Point
import app.AppInfo

/**
 * Converts sizes with the application's display metrics.
 */
object DensityUtil {
    private val metrics
        get() = AppInfo.application.resources.displayMetrics

    /** dp to whole pixels, rounded to the nearest pixel. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dp(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun sp2px(sp: Int): Int = (sp * metrics.scaledDensity + 0.5f).toInt()

    @JvmStatic
    fun px2dp(px: Float): Int = (px / metrics.density + 0.5f).toInt()

    /** Screen width and height in pixels. */
    @JvmStatic
    fun getScreenSize(): Point = Point(metrics.widthPixels, metrics.heightPixels)

    @JvmStatic
    fun screenSize(): Point = getScreenSize()
}

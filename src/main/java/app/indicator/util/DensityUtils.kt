/*
 * Converts dp to whole pixels with the system display density, rounding: 5 dp at density 1.5
 * becomes 8.
 */
package app.indicator.util

import android.content.res.Resources

/**
 *  dp 转换为 px 的工具类
 */

object DensityUtils {

    /**
     * dp转px
     */
    fun dpToPx(dp: Float): Int {
        val resources = Resources.getSystem()
        val density = resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

}

package com.seldatra.android.common.util

import android.content.Context

/**
 * Converts sizes between dp and pixels.
 */
object DensityUtils {
    /** dp to whole pixels, rounded to the nearest pixel. */
    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}

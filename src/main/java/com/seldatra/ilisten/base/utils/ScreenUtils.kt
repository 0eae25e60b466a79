package com.seldatra.ilisten.base.utils

import android.content.Context
import android.content.res.Configuration

/**
 * The screen's orientation.
 */
object ScreenUtils {
    /** Whether the screen is in landscape orientation. */
    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

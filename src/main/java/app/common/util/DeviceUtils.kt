package app.common.util

import android.content.Context
import android.os.Build

/**
 * Facts about this device that requests report.
 */
object DeviceUtils {
    @JvmStatic
    fun deviceId(): String = DeviceIdHelper.deviceId()

    @JvmStatic
    fun model(): String = Build.MODEL ?: ""

    /** A tablet: the smallest screen side is 600dp or more. */
    @JvmStatic
    fun isPad(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}

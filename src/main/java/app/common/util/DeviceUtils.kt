package app.common.util

import android.os.Build

/**
 * Facts about this device that requests report.
 */
object DeviceUtils {
    @JvmStatic
    fun deviceId(): String = DeviceIdHelper.deviceId()

    @JvmStatic
    fun model(): String = Build.MODEL ?: ""
}

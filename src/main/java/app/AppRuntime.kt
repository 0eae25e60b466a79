package app

import android.app.Application

/**
 * The running Application, as AppInfo.init recorded it.
 */
object AppRuntime {
    @JvmStatic
    fun app(): Application = AppInfo.mApplication
}

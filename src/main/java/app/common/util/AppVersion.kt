/*
 * version() and productVersion() both return getVersionName(). Each call asks the package manager
 * again, with no caching. timestamp() is only the current wall-clock time in milliseconds.
 */
package app.common.util

import app.AppInfo

/**
 * The installed version of the app, read from the package manager.
 */
object AppVersion {
    @JvmStatic
    fun timestamp(): Long = System.currentTimeMillis()

    @JvmStatic
    fun version(): String = getVersionName()

    @JvmStatic
    fun productVersion(): String = getVersionName()

    @JvmStatic
    fun getVersionName(): String {
        val app = AppInfo.application
        // A package without a version name yields "".
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun getVersionCode(): Int {
        val app = AppInfo.application
        @Suppress("DEPRECATION")
        return app.packageManager.getPackageInfo(app.packageName, 0).versionCode
    }
}

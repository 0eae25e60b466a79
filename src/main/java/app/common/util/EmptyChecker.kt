/*
 * Each answer comes from the active NetworkInfo, fetched anew on each call. networkType and
 * isNetworkAvailable only forward to getNetworkType and isNetworkConnected.
 */
package app.common.util

import android.content.Context
import android.net.ConnectivityManager
import app.AppInfo

/**
 * The state of the device's network.
 */
object EmptyChecker {
    /**
     * The nullable cast makes a missing service read as no network.
     */
    private val connectivity: ConnectivityManager?
        get() = AppInfo.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    /** 1 on Wi-Fi, 0 on any other connected network, -1 without a network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(): Int {
        val info = connectivity?.activeNetworkInfo
        return when {
            // A network that exists but is still connecting counts as none.
            info == null || !info.isConnected -> -1
            info.type == ConnectivityManager.TYPE_WIFI -> 1
            else -> 0
        }
    }

    @JvmStatic
    fun networkType(): Int = getNetworkType()

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnected(): Boolean = connectivity?.activeNetworkInfo?.isConnected == true

    @JvmStatic
    fun isNetworkAvailable(): Boolean = isNetworkConnected()
}

package app.common.util

import android.content.Context
import android.net.ConnectivityManager
import app.AppInfo

/**
 * Decides whether cached data is refreshed from the server: only while a network is connected.
 */
object FetchPolicy {
    @JvmStatic
    fun shouldFetch(): Boolean {
        val cm = AppInfo.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return cm?.activeNetworkInfo?.isConnected == true
    }
}

package com.seldatra.android.common.util

import android.content.Context
import android.net.ConnectivityManager
import app.AppInfo

/**
 * Whether the device has a connected network, read from the app's ConnectivityManager.
 */
object NetworkUtil {

    @JvmStatic
    fun isConnected(): Boolean {
        val cm = AppInfo.application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isNetworkConnected(): Boolean = isConnected()
}

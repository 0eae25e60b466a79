package com.seldatra.ilisten.base.utils

import app.AppInfo
import java.io.IOException

/**
 * Finds Lottie animation files among the app's assets.
 */
object LottieLoader {
    /**
     * Calls back with (true, asset) when the asset exists, else with (false, null).
     */
    @JvmStatic
    fun checkAsset(asset: String, callback: (Boolean, String?) -> Unit) {
        val found = try {
            AppInfo.application.assets.open(asset).close()
            true
        } catch (e: IOException) {
            false
        }
        callback(found, if (found) asset else null)
    }

    /** The same check, under the name the screens call it. */
    @JvmStatic
    fun load(asset: String, callback: (Boolean, String?) -> Unit) = checkAsset(asset, callback)
}

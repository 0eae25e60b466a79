package com.seldatra.android.common.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the application's manifest meta-data.
 */
object MetaDataUtils {

    /** The value under [key] as text; "null" when the manifest has none. */
    @JvmStatic
    fun getMetaData(context: Context, key: String): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get(key).toString()
    }
}

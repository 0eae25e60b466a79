package app.channel

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the distribution channel from the manifest meta-data "CHANNEL" and the hirer id from
 * "HIRER_ID" of the application. Gives Pair(channel, hirer); missing values give
 * "aps_android" and "".
 */
object ChannelReader {
    @JvmStatic
    fun get(context: Context): Pair<String, String> {
        val meta = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        val channel = meta?.get("CHANNEL")?.toString() ?: "aps_android"
        val hirer = meta?.get("HIRER_ID")?.toString() ?: ""
        return Pair(channel, hirer)
    }
}

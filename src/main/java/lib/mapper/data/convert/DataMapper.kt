package lib.mapper.data.convert

import app.upgrade.UpdateInfo

/**
 * Turns the update module's version info into the app's [UpdateInfo].
 */
object DataMapper {
    @JvmStatic
    fun toUpdateInfo(info: com.seldatra.android.update.model.UpdateInfo): UpdateInfo {
        return UpdateInfo().apply {
            versionName = info.version ?: ""
            url = info.downloadUrl ?: ""
            content = info.newFeature ?: ""
            apkSize = info.size ?: "0M"
            forceUpdate = info.forceUpdate
        }
    }
}

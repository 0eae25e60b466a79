package com.seldatra.android.update.model

/**
 * The update module's own version info, as [com.seldatra.android.update.repo.UpdateRepo] reads it
 * from the server and the update dialog shows it.
 */
class UpdateInfo {
    var version: String? = null
    var size: String? = null
    var forceUpdate = false
    var newFeature: String? = null
    var downloadUrl: String? = null
}

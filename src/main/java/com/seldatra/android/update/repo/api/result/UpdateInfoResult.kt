/*
 * Nested mutable beans holding an update response; data is non-null, while version_info and its
 * strings default to null and upgrade_status to 0.
 */
package com.seldatra.android.update.repo.api.result

class UpdateInfoResult {
    var data = DataBean()

    class DataBean {
        var version_info: VersionInfoBean? = null

        class VersionInfoBean {
            var version: String? = null
            var size: String? = null
            var upgrade_status = 0
            var new_feature: String? = null
            var download_url: String? = null
        }
    }
}

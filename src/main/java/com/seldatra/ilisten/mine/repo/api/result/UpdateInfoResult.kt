/*
 * Holds app update details under the JSON key version_info. The class is open, so it can be
 * subclassed.
 */
package com.seldatra.ilisten.mine.repo.api.result

import com.google.gson.annotations.SerializedName

/**
 * APP 版本更新信息
 */
open class UpdateInfoResult {
    /**
     * The property name differs from the JSON key, so Gson needs this annotation to fill it.
     */
    @SerializedName("version_info")
    var version: VersionInfoBean? = null

    class VersionInfoBean {
        var version: String? = null
        var download_url: String? = null
        var new_feature: String? = null
        var size: String? = null
        var upgrade_status = 0
    }
}

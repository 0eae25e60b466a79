package com.seldatra.ilisten.base

import android.content.pm.PackageManager
import app.AppInfo

/**
 * The app's build configuration, read from the manifest's meta-data. A partner build names the
 * partner's device and user there (PARTNER_DEVICE, PARTNER_UID); other builds have none (null).
 */
object AppConfig {
    @JvmStatic
    fun partnerDevice(): String? = metaData("PARTNER_DEVICE")

    @JvmStatic
    fun partnerUid(): String? = metaData("PARTNER_UID")

    /** The search box's hint keyword that ships with this build (DEFAULT_SEARCH_KEY). */
    @JvmStatic
    fun defaultSearchKey(): String = metaData("DEFAULT_SEARCH_KEY")!!

    /** Event channel on which a queued message (one waiting for the server) is announced. */
    @JvmStatic
    fun notifyQueued(): String = "message_queued"

    /** Event channel on which an updated message is announced. */
    @JvmStatic
    fun notifyUpdated(): String = "message_updated"

    /** Whether this build keeps its pages out of the status bar area (STATUS_BAR_INSET_DISABLED = true). */
    @JvmStatic
    fun isStatusBarInsetDisabled(): Boolean = metaData("STATUS_BAR_INSET_DISABLED") == "true"

    /** The tips this build shows above the record types to add (EXPERIENCE_TIPS), null for the app's own. */
    @JvmStatic
    fun getExperienceTips(): String? = metaData("EXPERIENCE_TIPS")

    /** The intro this build shows above the aims to add (ADD_AIM_TIPS), null for the app's own. */
    @JvmStatic
    fun addAimTips(): String? = metaData("ADD_AIM_TIPS")

    /** The label of the example-aim link of this build (ADD_AIM_EXAMPLE), null for the app's own. */
    @JvmStatic
    fun addAimExample(): String? = metaData("ADD_AIM_EXAMPLE")

    private fun metaData(key: String): String? {
        val app = AppInfo.application
        return app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    }
}

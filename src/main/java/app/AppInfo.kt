/*
 * Holds process-wide identity values that init must fill before the lateinit fields are read;
 * reading them earlier throws UninitializedPropertyAccessException. userAgent is built on first
 * read from caller, version and channel, and then cached.
 */
package app

import android.app.Application
import app.common.util.AppVersion
import app.common.util.DeviceIdHelper
import app.storage.FileLocator

object AppInfo {
    var debugMode = false

    lateinit var mApplication: Application
        private set

    val application: Application
        @JvmName("application") get() = mApplication

    @JvmStatic
    fun getApplication(): Application = mApplication

    lateinit var caller: String
        private set

    lateinit var hirer: String
        private set

    lateinit var deviceId: String

    var channel: String = "aps_android"
        private set

    var startTime: Long = 0
        private set

    lateinit var verName: String
        private set

    fun init(application: Application, caller: String, hirer: String, channel: String) {
        this.mApplication = application
        this.caller = caller
        this.hirer = hirer
        // Underscores are removed, so "aps_android" becomes "apsandroid".
        this.channel = channel.replace("_", "")
        this.startTime = AppVersion.timestamp()
        this.verName = AppVersion.version()
        this.deviceId = DeviceIdHelper.deviceId()
    }

    private var userAgentCache: String? = null
    val userAgent: String
        get() = userAgentCache ?: run {
            val temp = " (" +
                    "/ilisten" +
                    "_" +
                    "android" +
                    "_" +
                    caller +
                    "_" +
                    AppVersion.version() +
                    "_" +
                    channel +
                    ")"
            userAgentCache = temp
            temp
        }

    private var configValue: FileLocator? = null
    /**
     * Reading this before any assignment throws NullPointerException from the !! operator.
     */
    var config: FileLocator
        get() = configValue!!
        set(value) {
            configValue = value
        }
}

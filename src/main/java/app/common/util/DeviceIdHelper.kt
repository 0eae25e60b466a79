package app.common.util

import java.util.UUID

/**
 * Keeps the device id in the default preferences under "common_device_id". The first read takes
 * the legacy id that the supplier given to init returns, or else a new random id of idLength
 * characters; an empty result falls back to the default id.
 */
object DeviceIdHelper {
    private var idLength = 32
    private var defaultId = "0"
    private var legacy: (() -> String?)? = null

    @JvmStatic
    fun init(idLength: Int, defaultId: String, legacy: () -> String?) {
        this.idLength = idLength
        this.defaultId = defaultId
        this.legacy = legacy
    }

    @JvmStatic
    @Synchronized
    fun deviceId(): String {
        val store = PreferenceStore.getDefault()
        store.getStringOrNull("common_device_id")?.let { return it }
        val id = legacy?.invoke()
            ?: UUID.randomUUID().toString().replace("-", "").take(idLength)
        val value = id.ifEmpty { defaultId }
        store.putString("common_device_id", value)
        return value
    }
}

package app.stat.event

import android.content.Context
import app.common.log.AppLog

/**
 * One statistics event: a name, its version and the values put on it. send() hands it to the
 * app log, which the crash reporter keeps.
 */
class EventBuilder @JvmOverloads constructor(
    private val context: Context,
    val eventName: String,
    val version: String = "1",
    val extra: String? = null
) {
    val params: MutableMap<String, Any> = linkedMapOf()

    /** Null values are left out. */
    fun put(key: String, value: String?): EventBuilder {
        if (value != null) params[key] = value
        return this
    }

    fun putInt(key: String, value: Int?): EventBuilder {
        if (value != null) params[key] = value
        return this
    }

    fun putLong(key: String, value: Long?): EventBuilder {
        if (value != null) params[key] = value
        return this
    }

    /** Null values are left out. */
    fun addParam(key: String, value: Any?): EventBuilder {
        if (value != null) params[key] = value
        return this
    }

    fun send() {
        AppLog.debug("stat", "event {0} v{1}: {2}", eventName, version, params)
    }
}

package track

import app.common.log.AppLog

/**
 * A statistics event built by name or category and its values; send() hands it to the app log,
 * as app.stat.event.EventBuilder does.
 */
class TrackEvent private constructor(
    val eventName: String?,
    val category: String?,
    val params: Map<String, String>
) {
    class Builder {
        private var eventName: String? = null
        private var category: String? = null
        private val params: MutableMap<String, String> = linkedMapOf()

        fun eventName(name: String): Builder {
            eventName = name
            return this
        }

        fun category(category: String): Builder {
            this.category = category
            return this
        }

        fun param(key: String, value: String?): Builder {
            if (value != null) params[key] = value
            return this
        }

        fun build(): TrackEvent = TrackEvent(eventName, category, params.toMap())

        fun send() = build().send()
    }

    fun send() {
        AppLog.debug("stat", "event {0} ({1}): {2}", eventName ?: "", category ?: "", params)
    }
}

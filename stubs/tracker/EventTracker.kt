/*
 * Stand-in for the statistics SDK's event builder (tracker.EventTracker). There is no statistics
 * server here: each event goes to the tracker of app.core.lib.stat.event.TrackerHolder, which logs it.
 */
package tracker

import android.content.Context
import app.core.lib.stat.event.TrackerHolder

class EventTracker private constructor(
    private val context: Context?,
    private val name: String,
    private val params: Map<String, String>
) {
    fun send() {
        TrackerHolder.service.onEvent(context, name, params)
    }

    class Builder @JvmOverloads constructor(private val context: Context? = null) {
        private var name = ""
        private val params = LinkedHashMap<String, String>()

        fun setEventName(name: String): Builder = apply { this.name = name }

        fun event(name: String): Builder = setEventName(name)

        fun param(key: String, value: Any?): Builder = apply {
            if (value != null) params[key] = value.toString()
        }

        fun build(): EventTracker = EventTracker(context, name, params)

        fun report() = build().send()
    }
}

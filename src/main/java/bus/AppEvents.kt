package bus

import event.EventBus

/**
 * Channels of the app-wide events the detail pages listen to, on the shared [EventBus].
 */
object AppEvents {
    /** A content of a module ([ContentEvent.scope], e.g. "time") changed: reload it. */
    class ContentEvent(val scope: String?, val payload: Any? = null)

    @JvmStatic
    fun contentChanged(): EventBus.Channel<ContentEvent> = EventBus.get("content_changed")

    @JvmStatic
    fun contentUpdated(): EventBus.Channel<ContentEvent> = EventBus.get("content_updated")

    /** The ends of payments ([pay.PayEvent]: code 0 paid, -1 closed without paying), as [EventBus.events]. */
    @JvmStatic
    fun orderResult(): EventBus.Channel<pay.PayEvent> = EventBus.events()

    @JvmStatic
    fun userChanged(): EventBus.Channel<app.event.UserChangeEvent> = EventBus.loginChanged()
}

package event

/**
 * Channels the time lists listen on besides [EventBus]'s own: going back to the top of the list
 * (and loading it again), and the source a page was entered from ([SourceEvent], posted through
 * [EventBus.main]).
 */
fun EventBus.scrollTopEvent(): EventBus.Channel<Any?> = get("time_scroll_top")

fun EventBus.sourceEvent(): EventBus.Channel<SourceEvent> = get(SourceEvent::class.java.name)

/** The source ("time", ...) a page was entered from. */
class SourceEvent(private val source: String?) {
    fun source(): String? = source
}

package bus

import event.EventBus
import event.ResultEvent

/**
 * The channel on which screens hand their results to the screen that hosts them.
 */
object ResultBus {
    @JvmStatic
    fun get(): EventBus.Channel<ResultEvent> = EventBus.channel("result_event")
}

package event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * In-app message bus: one LiveData channel per event key. post() may be called from any thread;
 * observers get the value on the main thread while their owner is active.
 */
object EventBus {
    private val channels = ConcurrentHashMap<String, Channel<Any?>>()

    @JvmStatic
    val instance: EventBus
        get() = this

    @Suppress("UNCHECKED_CAST")
    /** The channel for event objects posted without a key; observers tell them apart by type. */
    @JvmStatic
    fun getInstance(): Channel<Any?> = get("event")

    operator fun invoke(): Channel<Any?> = getInstance()

    @JvmStatic
    fun <T> get(key: String): Channel<T> =
        channels.getOrPut(key) { Channel() } as Channel<T>

    @JvmStatic
    fun <T> with(key: String): Channel<T> = get(key)

    @JvmStatic
    fun <T> channel(key: String): Channel<T> = get(key)

    @JvmStatic
    fun <T> create(key: String): Channel<T> = get(key)

    @JvmStatic
    fun <T> getLiveData(key: String): Channel<T> = get(key)

    /** Results of actions that screens finish with (see [ActionResult]). */
    @JvmStatic
    fun actionResult(): Channel<ActionResult> = get("action_result")

    /** Changes of the growth records (see [RefreshEvent]). */
    @JvmStatic
    fun favoriteChanges(): Channel<RefreshEvent> = get("time_refresh")

    class Channel<T> : MutableLiveData<T>() {
        /** Posts from any thread; the value reaches observers on the main thread. */
        fun post(value: T) {
            postValue(value)
        }

        fun addObserver(owner: LifecycleOwner, observer: Observer<in T>) {
            observe(owner, observer)
        }

        fun addObserver(observer: Observer<in T>) {
            observeForever(observer)
        }

        /** Observes and gets the value posted last at once, even one posted before observing. */
        fun observeSticky(owner: LifecycleOwner, observer: Observer<in T>) {
            observe(owner, observer)
        }
    }
}

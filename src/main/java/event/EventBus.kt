package event

import androidx.lifecycle.LifecycleOwner
import app.event.UserChangeEvent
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

    /** The keyless channel, as [getInstance]. */
    fun channel(): Channel<Any?> = getInstance()

    /** The ends of payments (pay.PayEvent: 0 paid, -1 closed without paying). */
    fun events(): Channel<pay.PayEvent> = get("pay.PayEvent")

    /** Where the pay screens post their pay.PayEvent, as [events]. */
    fun publisher(): Channel<pay.PayEvent> = events()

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

    /** Account changes (login, logout, VIP refresh), posted on "user_change". */
    @JvmStatic
    fun userEvent(): Channel<UserChangeEvent> = get("user_change")

    /** Chapters that pages report (see [ChapterChannel]). */
    @JvmStatic
    fun chapterChannel(): ChapterChannel = ChapterChannel

    /** Changes of the growth records (see [RefreshEvent]). */
    @JvmStatic
    fun favoriteChanges(): Channel<RefreshEvent> = get("time_refresh")

    /** As [favoriteChanges]: the time pages load again on it. */
    @JvmStatic
    fun refreshEvents(): Channel<RefreshEvent> = favoriteChanges()

    /** As [actionResult]. */
    @JvmStatic
    fun actionResults(): Channel<ActionResult> = actionResult()

    /** Changes of the time state: [ActionResult]s on [actionResult] (0 and -1 mean changed). */
    @JvmStatic
    fun timeStateEvents(): Channel<ActionResult> = actionResult()

    /** Asks the time summary to load again. */
    @JvmStatic
    fun summaryResetEvents(): Channel<Any?> = get("time_summary_reset")

    /** Comments written or changed ([z5.CommentChangedEvent], posted through [main] or [sticky]). */
    @JvmStatic
    fun commentChanged(): Channel<Any?> = get("z5.CommentChangedEvent")

    /** Logins and logouts ([app.event.UserChangeEvent], posted on "user_change"). */
    @JvmStatic
    fun loginChanged(): Channel<app.event.UserChangeEvent> = get("user_change")

    /** Asks the pages of a content to load it again. */
    val reloadEvent: Channel<Any?>
        get() = get("reload")

    /** As [favoriteChanges]. */
    val refreshEvent: Channel<RefreshEvent>
        get() = favoriteChanges()

    /** Comment counts of a content ([model.CommentCount], posted through [main]). */
    val countEvent: Channel<model.CommentCount>
        get() = get("model.CommentCount")

    /** Posts event objects on the channel named by their class. */
    @JvmStatic
    fun main(): Poster = Poster

    /** As [main]: every channel keeps its last value, which observeSticky delivers. */
    @JvmStatic
    fun sticky(): Poster = Poster

    object Poster {
        fun post(event: Any) {
            get<Any?>(event.javaClass.name).post(event)
        }
    }

    class Channel<T> : MutableLiveData<T>() {
        private var version = 0
        private val wrappers = HashMap<Observer<in T>, Observer<T>>()

        /** Posts from any thread; the value reaches observers on the main thread. */
        fun post(value: T) {
            postValue(value)
        }

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        /** Gets only the values set after it starts observing, not the one posted last before. */
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, fresh(observer))
        }

        override fun observeForever(observer: Observer<in T>) {
            super.observeForever(fresh(observer))
        }

        override fun removeObserver(observer: Observer<in T>) {
            // an owner's end removes the wrapper itself: forget it as well
            wrappers.entries.removeAll { it.value === observer }
            val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
            super.removeObserver(wrapper)
        }

        private fun fresh(observer: Observer<in T>): Observer<T> {
            val since = version
            return Observer<T> { if (version > since) observer.onChanged(it) }.also { wrappers[observer] = it }
        }

        fun addObserver(owner: LifecycleOwner, observer: Observer<in T>) {
            observe(owner, observer)
        }

        fun addObserver(observer: Observer<in T>) {
            observeForever(observer)
        }

        /** Observes and gets the value posted last at once, even one posted before observing. */
        fun observeSticky(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, observer)
        }
    }
}

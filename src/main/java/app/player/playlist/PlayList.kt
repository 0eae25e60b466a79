package app.player.playlist

import com.seldatra.android.player.model.Media

/**
 * The play list the player service plays from: its items, the current one and the play mode.
 * Subclasses say whether an item may be played (checkExtra) and whether the player is running.
 */
abstract class PlayList<T : Media> : app.player.PlayList {

    val items: MutableList<T> = mutableListOf()

    var index: Int = -1

    var mode: Int = 0

    /**
     * The most media ids kept in the played history; 0 keeps none.
     */
    var limit: Int = 0

    /**
     * Media ids made current, oldest first, at most [limit] of them.
     */
    val history: ArrayDeque<String> = ArrayDeque()

    val currentItem: T?
        get() = items.getOrNull(index)

    val nextItem: T?
        get() = items.getOrNull(index + 1)

    fun find(mediaId: String?): T? {
        return items.firstOrNull { it.mediaId == mediaId }
    }

    @Synchronized
    fun setItems(list: List<T>) {
        // Clears the selection; setCurrent picks the item again.
        index = -1
        items.clear()
        items.addAll(list)
    }

    @Synchronized
    fun setCurrent(mediaId: String) {
        index = items.indexOfFirst { it.mediaId == mediaId }
        if (index >= 0 && limit > 0) {
            history.remove(mediaId)
            history.addLast(mediaId)
            while (history.size > limit) {
                history.removeFirst()
            }
        }
    }

    /** Whether the item may be played: false makes the service answer NO_AUTH. */
    abstract suspend fun checkExtra(id: String): Boolean

    /** Whether the player is running. */
    abstract suspend fun checkRunning(): Boolean

    override fun getMediaList(): List<Media> = items

    override fun isEmpty(): Boolean = items.isEmpty()

    override fun getFirstMedia(): Media? = items.firstOrNull()

    override fun getCurrentIndex(): Int = index

    override fun setCurrentIndex(index: Int) {
        items.getOrNull(index)?.let { setCurrent(it.mediaId) } ?: run { this.index = index }
    }

    override fun getCurrentMedia(): Media? = currentItem

    override fun getCurrentMediaId(): String? = currentItem?.mediaId

    override fun getPlayMode(): Int = mode

    override fun isLoopEnabled(): Boolean = mode != 0

    override fun getMediaById(mediaId: String?): Media? = find(mediaId)

    override fun contains(mediaId: String?): Boolean = find(mediaId) != null

    override fun removeMedia(mediaId: String) {
        val i = items.indexOfFirst { it.mediaId == mediaId }
        if (i < 0) return
        items.removeAt(i)
        if (i < index) index--
    }

    override fun hasNext(): Boolean = nextItem != null || (isLoopEnabled() && items.isNotEmpty())

    override fun getNextMedia(): Media? {
        return nextItem ?: if (isLoopEnabled()) items.firstOrNull() else null
    }

    /** The media last made current (the newest of [history]), else the current one. */
    override fun getLastMedia(): Media? {
        return history.lastOrNull()?.let { find(it) } ?: currentItem
    }

    override suspend fun preloadMedia(mediaId: String?): Boolean {
        return mediaId != null && contains(mediaId) && checkExtra(mediaId)
    }

    override suspend fun loadLocalAsync(): Boolean = checkRunning()
}

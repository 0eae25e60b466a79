/*
 * Keeps an ordered list of media with a current index, where -1 means nothing is selected, and
 * asks its PlayMode for the index that comes next. setItems and setCurrentById are synchronized on
 * the playlist.
 */
package app.video.playlist

import app.video.media.VideoMedia
import app.video.playlist.mode.SequenceMode

open class MediaPlaylist<T : VideoMedia> {

    val items: MutableList<T> = mutableListOf()

    var index: Int = -1
    /**
     * An index out of range, -1 included, is reset to 0 as a side effect, so an empty list yields
     * null and leaves the index at 0.
     */
    open val current: T?
        get() {
            if (index < 0 || index >= items.size) {
                index = 0
            }
            return get(index)
        }

    var mode: PlayMode = SequenceMode()

    /** The index the play mode moves to after the current one. */
    fun getNextIndex(): Int = mode.getNextIndex(items.size, index)

    open operator fun get(i: Int): T? {
        return if (i < 0 || i >= items.size) {
            null
        } else {
            items[i]
        }
    }

    open fun findById(mediaId: String): T? {
        return items.firstOrNull { each ->
            each.id == mediaId
        }
    }

    @Synchronized
    fun setItems(list: List<T>) {
        this.index = -1
        items.clear()
        items.addAll(list)
    }

    @Synchronized
    open fun setCurrentById(mediaId: String) {
        var find = -1
        var i = 0
        for (item in items) {
            if (mediaId == item.id) {
                find = i
                break
            }
            i++
        }
        // Stays -1 when no item has the id; when several items share an id, the first match wins.
        this.index = find
    }

    open suspend fun awaitReady(id: String): Boolean {
        throw NotImplementedError()
    }
}

/*
 * Cycles through the list, wrapping back to the start after the last item.
 */
package app.video.playlist.mode

import app.video.playlist.PlayMode

open class LoopMode : PlayMode {
    override fun type(): Int {
        return 12
    }

    override fun getNextIndex(total: Int, index: Int): Int {
        return computeNextIndex(total, index)
    }

    /**
     * For total 3, index 2 gives 0, index -1 gives 0, and an empty list gives -1.
     */
    override fun computeNextIndex(total: Int, index: Int): Int {
        if (total <= 0) {
            return -1
        }
        return if (index < 0) {
            0
        } else {
            (index + 1) % total
        }
    }
}

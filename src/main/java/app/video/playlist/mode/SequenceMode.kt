/*
 * Steps forward once through the list and stops after the last item.
 */
package app.video.playlist.mode

import app.video.playlist.PlayMode

class SequenceMode : PlayMode {
    override fun type(): Int {
        return 0
    }

    override fun getNextIndex(total: Int, index: Int): Int {
        return computeNextIndex(total, index)
    }

    /**
     * For total 3, index -1 gives 0, 1 gives 2 and 2 gives -1; the n < 0 check catches index + 1
     * overflowing at Int.MAX_VALUE.
     */
    override fun computeNextIndex(total: Int, index: Int): Int {
        if (total <= 0) {
            return -1
        }
        if (index < 0) {
            return 0
        }
        val n = index + 1
        return if (n < 0 || total <= n) {
            -1
        } else {
            n
        }
    }
}

package app.lib.core.player.widget

import android.widget.SeekBar

/**
 * Shows one progress reading on the seek bar, on the thread it is posted to: duration as the
 * maximum, the position as progress and the buffered position as secondary progress.
 */
class ProgressUpdateRunnable(
    private val seekBar: SeekBar,
    private val duration: Int,
    private val position: Int,
    private val bufferedPosition: Int
) : Runnable {
    override fun run() {
        seekBar.max = duration
        seekBar.progress = position
        seekBar.secondaryProgress = bufferedPosition
    }
}

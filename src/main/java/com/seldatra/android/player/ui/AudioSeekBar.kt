/*
 * Seek bar that shows playback progress pulled from a ProgressSource and passes user seek events
 * on to a ProgressListener. Each constructor installs a private forwarder as the only seek-bar
 * listener, so outside code registers through setSeekBarChangedListener instead. updateProgress
 * reads the position, buffered position and duration on a worker thread and posts a
 * ProgressUpdateRunnable to the view. It then schedules itself again one second later through
 * progressUpdater, for as long as playing is non-zero.
 */
package com.seldatra.android.player.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import app.AppExecutors
import app.common.log.AppLog
import app.player.config2.DebugConfig
import app.lib.core.player.widget.ProgressUpdateRunnable

class AudioSeekBar : AppCompatSeekBar {

    constructor(context: Context): super(context) {
        // Property initializers run before a secondary constructor body, so seekListener is
        // already set here; calling super skips the override below.
        super.setOnSeekBarChangeListener(seekListener)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        super.setOnSeekBarChangeListener(seekListener)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        super.setOnSeekBarChangeListener(seekListener)
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener) {
        // Because l is typed non-null, every call to this override throws.
        if (l != null) {
            throw UnsupportedOperationException("Cannot add listeners to a MediaSeekBar")
        }
    }

    /**
     * Sets a listener to receive updates about changes in the SeekBar.
     *
     * @param listener listener that will be notified of changes in the SeekBar.
     */
    fun setSeekBarChangedListener(listener: ProgressListener?) {
        this.progressListener = listener
    }

    var progressSource: ProgressSource? = null
    var updatingProgress = false
    var progressListener: ProgressListener? = null

    /**
     * Reads progressListener on each event, so a listener set later takes effect at once, and a
     * null listener simply drops the event.
     */
    private val seekListener: OnSeekBarChangeListener = SeekBarForwarder(this)
    /**
     * Calls updateProgress again; it is posted with a one-second delay to form the polling loop.
     */
    val progressUpdater: Runnable = ProgressUpdater(this)

    /**
     * A non-zero value keeps the one-second polling loop going, and ZERO lets it stop after the
     * current round.
     */
    var playing: Int = ZERO

    fun setAudioProgressHandler(progressSource: ProgressSource?) {
        this.progressSource = progressSource
    }

    fun updateProgress() {
        val source = progressSource
        if (source == null) {
            // No source to pull updates from
            return
        }
        updatingProgress = true
        AppExecutors.DispatchExecutor.WORKER.execute {
            // These values are read off the main thread, then narrowed with toInt, which keeps
            // only the low 32 bits of each Long.
            val currentPos = source.position
            val bufferedPos = source.bufferedPosition
            val duration = source.duration

            if (DebugConfig.enabled) {
                AppLog.debug("PLAY", "AudioSeekBar, updateProgress")
            }
            // post runs the progress update on the view's UI thread, not on the worker.
            post(
                ProgressUpdateRunnable(
                    this@AudioSeekBar,
                    duration.toInt(),
                    currentPos.toInt(), bufferedPos.toInt()
                )
            )

            // offload the next UI handling to execute in main thread
            removeCallbacks(progressUpdater)
            // Any pending updater was just removed, so at most one delayed poll stays queued; with
            // playing at ZERO, polling ends until updateProgress is called again.
            if (playing != ZERO) {
                postDelayed(progressUpdater, 1000)
            }
        }
    }

    companion object {
        const val ZERO = 0
    }

    /**
     * Listener used to notify when users have interacted with the SeekBar.
     */
    interface ProgressListener {
        fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: SeekBar)
        fun onStopTrackingTouch(seekBar: SeekBar)
    }

    /**
     * Used by [AudioSeekBar] to poll for updates from the current media source.
     */
    interface ProgressSource {
        val position: Long
        val bufferedPosition: Long
        val duration: Long
    }

    private class SeekBarForwarder(
        private val audioSeekBar: AudioSeekBar
    ) : OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            audioSeekBar.progressListener?.onProgressChanged(seekBar, progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            audioSeekBar.progressListener?.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            audioSeekBar.progressListener?.onStopTrackingTouch(seekBar)
        }
    }

    private class ProgressUpdater(private val audioSeekBar: AudioSeekBar) : Runnable {
        override fun run() {
            audioSeekBar.updateProgress()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}

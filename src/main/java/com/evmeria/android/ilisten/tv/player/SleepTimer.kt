package com.evmeria.android.ilisten.tv.player

import com.evmeria.android.ilisten.tv.base.MyApplication

/**
 * The sleep timer of the play screen: set to [minutes], it counts [remainingSeconds] down while
 * the audio plays and pauses the player when it reaches zero.
 */
object SleepTimer {
    var enabled: Boolean = false
    var minutes: Int = 0
    var remainingSeconds: Int = 0
    private var listener: PlayerEventListener? = null

    fun start(listener: PlayerEventListener?) {
        this.listener = listener
        if (enabled && minutes <= 0) {
            // "No limit" turns the timer off.
            cancel()
        } else if (enabled) {
            PlaybackTimer.getInstance().start()
        }
    }

    fun pause() {
        PlaybackTimer.getInstance().pause()
    }

    /** One second has passed while playing. */
    internal fun tick(): Boolean {
        if (!enabled) return false
        remainingSeconds--
        if (remainingSeconds <= 0) {
            remainingSeconds = 0
            enabled = false
            minutes = 0
            AudioPlayer2.pause(MyApplication.getContext())
            listener?.onTimerFinish(0)
            return false
        }
        listener?.onTimerTick(remainingSeconds / 60, remainingSeconds)
        return true
    }

    /** Turns the timer off. */
    fun cancel() {
        enabled = false
        minutes = 0
        remainingSeconds = 0
        PlaybackTimer.getInstance().pause()
    }
}

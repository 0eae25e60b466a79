package com.evmeria.android.ilisten.tv.player

import android.os.Handler
import android.os.Looper

/**
 * The clock of the sleep timer in the player service: ticks [SleepTimer] once a second on the
 * main thread while it runs. [reset] starts the current second again (a chapter switch), [stop]
 * turns the sleep timer off.
 */
class PlaybackTimer private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private val tick = object : Runnable {
        override fun run() {
            if (running && SleepTimer.tick()) {
                handler.postDelayed(this, 1000)
            } else {
                running = false
            }
        }
    }

    fun start() {
        if (!running) {
            running = true
            handler.postDelayed(tick, 1000)
        }
    }

    fun pause() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun reset() {
        if (running) {
            handler.removeCallbacks(tick)
            handler.postDelayed(tick, 1000)
        }
    }

    fun stop() {
        pause()
        SleepTimer.cancel()
    }

    companion object {
        private val INSTANCE by lazy { PlaybackTimer() }

        @JvmStatic
        fun getInstance(): PlaybackTimer = INSTANCE
    }
}

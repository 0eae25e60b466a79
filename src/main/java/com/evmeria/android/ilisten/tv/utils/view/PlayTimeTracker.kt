package com.evmeria.android.ilisten.tv.utils.view

import android.os.Handler
import android.os.Looper

/**
 * The play screen's idle clock: [Callback.onTimeout] once no key or touch came for [timeout] ms
 * after [start]; [pause] holds it, [release] drops it.
 */
class PlayTimeTracker(private val timeout: Long = 10000L) {
    interface Callback {
        fun onTimeout()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var callback: Callback? = null
    private val task = Runnable { callback?.onTimeout() }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun start() {
        handler.removeCallbacks(task)
        if (callback != null) handler.postDelayed(task, timeout)
    }

    fun pause() {
        handler.removeCallbacks(task)
    }

    fun release() {
        handler.removeCallbacks(task)
        callback = null
    }
}

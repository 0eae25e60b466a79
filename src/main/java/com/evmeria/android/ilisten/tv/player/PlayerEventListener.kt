package com.evmeria.android.ilisten.tv.player

/** The sleep timer's ticks: [timerSecond] seconds are left; at the end it reports [onTimerFinish]. */
interface PlayerEventListener {
    fun onTimerTick(timerRemain: Int, timerSecond: Int)
    fun onTimerFinish(timerRemain: Int)
}

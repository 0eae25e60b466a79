package com.evmeria.android.ilisten.tv.ui.playing.playtimecount

/** The sleep-timer length picked, in minutes (0: no limit). */
interface TimeCountListener {
    fun onTimeSelected(minutes: Int)
}

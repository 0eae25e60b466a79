package com.evmeria.android.ilisten.tv.player

/** Whether an audio handed to the player started ([onPlayStarted]) or was refused ([onPlayFailed]). */
interface PlaybackStateListener {
    fun onPlayStarted()
    fun onPlayFailed()
}

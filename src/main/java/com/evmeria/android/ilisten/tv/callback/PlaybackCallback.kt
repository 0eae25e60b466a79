package com.evmeria.android.ilisten.tv.callback

/**
 * The answer to a request to play a chapter: [onReady] when it may play, [onResult] true when it
 * may not (it has to be bought or the user has to log in first).
 */
interface PlaybackCallback {
    fun onReady()
    fun onResult(result: Boolean)
}

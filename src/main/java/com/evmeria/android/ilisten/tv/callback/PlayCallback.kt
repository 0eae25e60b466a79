package com.evmeria.android.ilisten.tv.callback

/**
 * The answer to loading an audio's play information ([onSuccess], [onError]) or to replaying an
 * audio after a login ([onPlayAll] once its chapters are in place, [onCancel] when it can't).
 * Each caller answers the calls of the request it makes.
 */
interface PlayCallback {
    fun onSuccess() {}
    fun onError() {}
    fun onPlayAll() {}
    fun onCancel() {}
}

package com.evmeria.android.ilisten.tv.callback

/** The lyrics of a chapter, or word that it has none. */
interface LyricCallback {
    fun onLyricLoaded(lyricText: String)
    fun onNoLyric()
}

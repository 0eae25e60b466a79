package com.evmeria.android.ilisten.tv.player

import android.media.MediaPlayer
import com.evmeria.android.ilisten.tv.base.MyApplication

/** Short sounds of the TV app (a pop-up, the unlock tone): one raw resource at a time. */
object SoundPlayer {
    private var player: MediaPlayer? = null

    fun play(resId: Int) {
        release()
        player = MediaPlayer.create(MyApplication.getContext(), resId)?.also {
            it.setOnCompletionListener { release() }
            it.start()
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}

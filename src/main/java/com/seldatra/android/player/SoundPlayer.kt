package com.seldatra.android.player

import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * Plays one short sound from a URL (a voice prompt of a dialog) on the given audio stream; a new
 * sound stops the one before.
 */
object SoundPlayer {
    private var player: MediaPlayer? = null

    fun play(url: String, streamType: Int = 3) {
        stop()
        player = MediaPlayer().also { mp ->
            mp.setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(streamType).build())
            mp.setOnPreparedListener { it.start() }
            mp.setOnCompletionListener { stop() }
            mp.setOnErrorListener { _, _, _ -> stop(); true }
            runCatching {
                mp.setDataSource(url)
                mp.prepareAsync()
            }.onFailure { mp.release(); return }
        }
    }

    fun stop() {
        player?.release()
        player = null
    }
}

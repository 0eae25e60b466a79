/*
 * Audio player service whose player is an ExoMediaPlayer built from this service instance.
 */
package com.seldatra.android.player.service

import app.player.AudioPlayer
import app.player.impl.ExoMediaPlayer

open class AudioPlayerService : AbsAudioPlayerService() {
    override fun createPlayer(): AudioPlayer {
        return ExoMediaPlayer(this)
    }
}

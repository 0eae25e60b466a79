/*
 * Once MediaPlayer finishes preparing, marks the shared player state as not released, attaches the
 * event listener to it and starts playback.
 */
package app.player

import android.media.MediaPlayer
import app.player.AudioPlayer2.Player
import app.player.PlayerEventListener

class PlayPreparedListener internal constructor(
    private val state: Player,
    private val callback: PlayerEventListener
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        state.released = false
        state.listener = callback
        player.start()
    }
}

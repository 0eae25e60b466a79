/*
 * Reacts to a MediaPlayer error by logging it, zeroing the shared repeat count, releasing the
 * player state and reporting code -213 with the MediaPlayer what value. Returning false marks the
 * error as unhandled, so MediaPlayer then calls its completion listener.
 */
package app.player

import android.media.MediaPlayer
import app.common.log.AppLog
import app.player.AudioPlayer2.Player
import app.player.PlayerEventListener

class PlayErrorListener internal constructor(
    private val state: Player, private val callback: PlayerEventListener,
    private val fileUrl: String, private val counts: IntArray
) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        AppLog.warn(
            "AUDIO",
            "play, error, k={0}, what={1}, extra={2}, file={3}",
            callback.key,
            what,
            extra,
            fileUrl
        )

        counts[0] = 0
        state.release()
        when (what) {
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> callback.onError(
                -213,
                what
            )

            else -> callback.onError(-213, what)
        }
        return false
    }

}

/*
 * Handles the end of one MediaPlayer run by counting down repeats kept in a shared counter array.
 * When the count in the first slot reaches zero, it releases the shared player state and reports
 * completion. If the state was already released, it only reports completion. Otherwise it
 * schedules a restart on the state's handler after 300 ms. The restart task checks the released
 * flag again before playing, so a release during the delay ends the loop instead of replaying.
 */
package app.player

import android.media.MediaPlayer
import app.common.log.AppLog
import app.player.AudioPlayer2.Player
import app.player.PlayerEventListener

class PlayCompletionListener internal constructor(
    private val state: Player, private val callback: PlayerEventListener,
    private val counts: IntArray
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        AudioPlayer2.runDelayed {
            AppLog.debug(
                "AUDIO",
                "play, finished, k={0}, c={1}/{2}, f={3}",
                callback.key,
                counts[0],
                counts[1],
                state.released
            )
        }
        // The decrement comes first, so a count of 1 means this run was the last: 1 becomes 0 and
        // playback stops, while 3 becomes 2 and the media replays.
        if (--counts[0] <= 0) {
            AudioPlayer2.runDelayed {
                AppLog.debug(
                    "AUDIO",
                    "play, over, times={0}, f={1}",
                    counts[0],
                    state.released
                )
            }
            state.release()
            callback.onComplete()
            return
        }
        // The state was released elsewhere during playback, so this only reports completion and
        // does not release again.
        if (state.released) {
            AudioPlayer2.runDelayed {
                AppLog.debug(
                    "AUDIO",
                    "play, over, times={0}, f={1}",
                    counts[0],
                    state.released
                )
            }
            callback.onComplete()
            return
        }
        // Play again after 300 ms unless the player gets released meanwhile
        PlaybackTimerTask(player).also {
            state.handler?.postDelayed(it, 300)
        }.also {
            state.pendingRunnable = it
        }
    }

    inner class PlaybackTimerTask internal constructor(
        private val player: MediaPlayer
    ) : Runnable {

        override fun run() {
            if (state.released) {
                AudioPlayer2.runDelayed {
                    AppLog.debug(
                        "AUDIO",
                        "play, skip, times={0}, f={1}",
                        counts[0],
                        state.released
                    )
                }
                callback.onComplete()
                return
            }
            player.start()
        }
    }

}

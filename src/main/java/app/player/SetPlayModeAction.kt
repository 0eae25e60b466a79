/*
 * Sends the play mode as a custom config command to the media controller, then hands the same mode
 * to each listener in client.callbacks through onTick.
 */
package app.player

import android.os.Bundle

internal class SetPlayModeAction(private val client: MediaPlayerClient, private val mode: Int) :
    Function0<Unit> {
    override fun invoke() {
        val extras = Bundle()
        extras.putInt("EXTRA_FLOAT_CONFIG_PLAY_MODE", mode)
        client.mediaController?.sendCommand("com.seldatra.android.player.ACTION_PLAYER_CONFIG", extras, null)
        client.callbacks.forEach { callback: TimerListener ->
            callback.onTick(mode)
        }
    }
}

/*
 * Stand-in for the DLNA (Cling) screen-projection library, which no registry serves: only the
 * members the app calls. There is no DLNA network here: a device search finds no renderer, and a
 * command sent without a renderer fails through its callback.
 */
package dlna

import castcontrol.ControlCallback
import castmodel.CastMedia
import manager.ClingManager

/**
 * Sends play, pause, seek and stop to the chosen renderer. With no DLNA network every command
 * fails: code -1 when no renderer is chosen, -2 when one is but can't be reached.
 */
class CastController private constructor() {
    enum class PlayState { TRANSITIONING, PLAYING, PAUSED, STOPED }

    private var playState = PlayState.STOPED

    fun getPlayState(): PlayState = playState

    fun setPlayState(state: PlayState) {
        playState = state
    }

    fun onPlayStarted() {
    }

    fun playNew(media: CastMedia?, callback: ControlCallback) = send(callback)

    fun play(callback: ControlCallback) = send(callback)

    fun pause(callback: ControlCallback) = send(callback)

    fun seek(time: String, callback: ControlCallback) = send(callback)

    fun stop(callback: ControlCallback) = send(callback)

    private fun send(callback: ControlCallback) {
        val device = ClingManager.getInstance().getSelectedDevice()
        if (device == null) {
            callback.onFailure(-1, "no renderer chosen")
        } else {
            callback.onFailure(-2, "renderer " + device.deviceName + " can't be reached")
        }
    }

    companion object {
        private val instance = CastController()

        @JvmStatic
        fun getInstance(): CastController = instance
    }
}

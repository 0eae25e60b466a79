/*
 * Stand-in for the DLNA (Cling) screen-projection library, which no registry serves: only the
 * members the app calls. There is no DLNA network here: a device search finds no renderer, and a
 * command sent without a renderer fails through its callback.
 */
package model

/** A renderer's report: its transport state and the position and length ("HH:MM:SS"). */
class ControlMessage {
    var state: String? = null
    var progress: String? = null
    var duration: String? = null

    companion object {
        const val STATE_TRANSITIONING = "TRANSITIONING"
        const val STATE_PLAYING = "PLAYING"
        const val STATE_PAUSED = "PAUSED_PLAYBACK"
        const val STATE_STOPPED = "STOPPED"
    }
}

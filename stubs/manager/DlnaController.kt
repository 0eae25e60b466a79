/*
 * Stand-in for the DLNA (Cling) screen-projection library, which no registry serves: only the
 * members the app calls. There is no DLNA network here: a device search finds no renderer, and a
 * command sent without a renderer fails through its callback.
 */
package manager

import dlna.CastController

/** The connection to the chosen renderer. */
class DlnaController private constructor() {
    /** Ends the cast: the player state goes back to stopped. */
    fun disconnect() {
        CastController.getInstance().setPlayState(CastController.PlayState.STOPED)
    }

    companion object {
        private val instance = DlnaController()

        @JvmStatic
        fun getInstance(): DlnaController = instance
    }
}

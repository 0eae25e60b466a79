/*
 * Stand-in for the DLNA (Cling) screen-projection library, which no registry serves: only the
 * members the app calls. There is no DLNA network here: a device search finds no renderer, and a
 * command sent without a renderer fails through its callback.
 */
package castcontrol

/** The answer of the renderer to one command. */
interface ControlCallback {
    fun onSuccess()
    fun onFailure(i: Int, s: String?)
}

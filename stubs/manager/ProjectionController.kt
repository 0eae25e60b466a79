/*
 * Stand-in for the DLNA (Cling) screen-projection library, which no registry serves: only the
 * members the app calls. There is no DLNA network here: a device search finds no renderer, and a
 * command sent without a renderer fails through its callback.
 */
package manager

/** The projection state the cast screen shows. */
class ProjectionController private constructor() {
    enum class State { TRANSITIONING, PLAYING, PAUSED, STOPED }

    var state = State.STOPED
        private set

    fun setState(state: State) {
        this.state = state
    }

    fun reset() {
        state = State.STOPED
    }

    companion object {
        private val instance = ProjectionController()

        @JvmStatic
        fun getInstance(): ProjectionController = instance
    }
}

/*
 * Forwards progress, range and cancel events to an optional listener. On progress and cancel, it
 * first removes the client's current player from the client's callbacks if that player is also a
 * TimerListener.
 */
package app.player

public class ListenerWrapper(private val controller: MediaPlayerClient, private val listener: PlayerCallback?) :
    PlayerCallback {
    public override fun onProgress(position: Int) {
        val player = controller.player
        if (player is TimerListener) {
            controller.callbacks.remove(player)
        }
        listener?.onProgress(position)
    }

    public override fun onRangeUpdate(start: Int, end: Int) {
        listener?.onRangeUpdate(start, end)
    }

    public override fun onCancel() {
        val player = controller.player
        if (player is TimerListener) {
            controller.callbacks.remove(player)
        }
        listener?.onCancel()
    }
}

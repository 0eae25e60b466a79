/*
 * Controller without a limit: mode (0, -1), always reports running, start does nothing and stop
 * only drops the listener.
 */
package app.player

class UnlimitedTimer : PlayerController {
    private val mode: Pair<Int, Int> = Pair(0, -1)
    private var listener: PlayerCallback? = null

    override fun mode(): Pair<Int, Int> {
        return mode
    }

    override fun isRunning(): Boolean {
        return true
    }

    override fun setListener(listener: PlayerCallback?) {
        this.listener = listener
    }

    override fun start() {

    }

    override fun reset() {
        // Always reports -1 as the remaining value.
        listener?.onRangeUpdate(mode.first, -1)
    }

    override fun stop() {
        this.listener = null
    }
}

/*
 * Player control interface. Its shared idleController is what MediaPlayerClient starts with and
 * resets to on release.
 */
package app.player

public interface PlayerController {
    public companion object {
        public val idleController: UnlimitedTimer = UnlimitedTimer()
    }

    public fun isRunning(): Boolean

    public fun setListener(listener: PlayerCallback?)

    public fun mode(): Pair<Int, Int>

    public fun start()

    public fun stop()

    public fun reset()
}

/*
 * Skip-counting timer. After start it counts down countDownLoop skips, and each onSkip lowers the
 * count and reports it. It finishes by calling onProgress with mode 2 and dropping the listener.
 * The other TimerListener callbacks do nothing.
 */
package app.player

/**
 * 基于循环的定时器
 */
abstract class BaseTimer(private var countDownLoop: Int) : PlayerController, TimerListener {
    private var listener: PlayerCallback? = null
    private var running: Boolean = false
    private var remaining = 0
    private val mode: Pair<Int, Int> = Pair(2, countDownLoop)

    override fun mode(): Pair<Int, Int> {
        return mode
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun setListener(listener: PlayerCallback?) {
        this.listener = listener
    }

    override fun start() {
        // Also restarts the count while running: with countDownLoop 3 and 1 left, start resets to
        // 3. A countDownLoop of 0 or less leaves it running with 0, so the next onSkip ends it.
        if (!running || remaining > 0) {
            running = true
            remaining = countDownLoop
            listener?.onRangeUpdate(mode.first, remaining)
        }
    }

    override fun reset() {
        listener?.onRangeUpdate(mode.first, remaining)
    }

    override fun stop() {
        running = false
        remaining = 0
        listener?.onCancel()
        listener = null
    }

    override fun onStart(mediaId: String, range: Int, total: Long) {

    }

    override fun onTick(progress: Int) {

    }

    override fun onEnd(mediaId: String, position: Long, duration: Int, reason: String?) {

    }

    override fun onSkip(mediaId: String) {
        if (running) {
            remaining--
            if (remaining <= 0) {
                running = false
                listener?.onProgress(mode.first)
                listener = null
            } else {
                listener?.onRangeUpdate(mode.first, remaining)
            }
        }
    }

    override fun onMediaChanged(newMediaId: String, oldMediaId: String?) {

    }
}

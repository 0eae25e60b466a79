/*
 * Time-based controller. start launches an Android CountDownTimer for countDownMS milliseconds
 * with one-second ticks, reporting the remaining milliseconds under mode 1. On finish it calls
 * onProgress(1) and drops the listener.
 */
package app.player

import android.os.CountDownTimer

/**
 * 基于CountDownTimer的定时器
 */
abstract class CountDownPlayTimer(private var countDownMS: Int) : PlayerController {
    private var timer: CountDownTimer? = null
    private var listener: PlayerCallback? = null
    private val mode: Pair<Int, Int> = Pair(1, countDownMS)
    private var running: Boolean = false

    /**
     * Starts at the full duration, so reset before any tick reports countDownMS.
     */
    private var remaining: Int = countDownMS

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
        // Ignored while running or for a non-positive duration; for 5000 the listener sees values
        // dropping by about 1000 each tick.
        if (!running && countDownMS > 0) {
            running = true
            timer = object : CountDownTimer(countDownMS.toLong(), 1000) {
                override fun onFinish() {
                    running = false
                    listener?.onProgress(mode.first)
                    listener = null
                }

                override fun onTick(millisUntilFinished: Long) {
                    remaining = millisUntilFinished.toInt()
                    listener?.onRangeUpdate(mode.first, remaining)
                }
            }.start()
        }
    }

    override fun reset() {
        listener?.onRangeUpdate(mode.first, remaining)
    }

    override fun stop() {
        running = false
        timer?.cancel()
        listener?.onCancel()
        listener = null
    }
}

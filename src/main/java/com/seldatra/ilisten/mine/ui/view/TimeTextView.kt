package com.seldatra.ilisten.mine.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A get-code button that counts down once a second after start(). It stays disabled while the
 * countdown runs, reports each remaining second through onTick and is enabled again on onFinish.
 */
class TimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface OnTimeChangedListener {
        fun onTick(seconds: Int)
        fun onFinish()
    }

    private val handler = Handler(Looper.getMainLooper())

    private var listener: OnTimeChangedListener? = null

    private var remaining = 0

    private val ticker = object : Runnable {
        override fun run() {
            remaining--
            if (remaining > 0) {
                listener?.onTick(remaining)
                handler.postDelayed(this, 1000L)
            } else {
                isEnabled = true
                listener?.onFinish()
            }
        }
    }

    fun setOnTimeChangedListener(listener: OnTimeChangedListener?) {
        this.listener = listener
    }

    fun start(seconds: Int = 60) {
        handler.removeCallbacks(ticker)
        remaining = seconds
        isEnabled = false
        listener?.onTick(remaining)
        handler.postDelayed(ticker, 1000L)
    }

    /** Stops the countdown and enables the view again, so a new code can be asked for at once. */
    fun reset() {
        handler.removeCallbacks(ticker)
        remaining = 0
        isEnabled = true
        listener?.onFinish()
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }
}

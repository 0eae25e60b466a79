/*
 * A countdown badge that shows the ad_skip text with the seconds left and reports clicks and the
 * end of the countdown through TimeCallback. startCountDown drives a CountDownTimer that stores
 * remainingSeconds on each tick. Once registered with a lifecycle, CustomLifecycleObserver records
 * the pause time and drops the timer on stop. On resume it either finishes the countdown or
 * restarts it from remainingSeconds.
 */
package com.seldatra.android.ad.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.seldatra.android.ad.R

class TimerTextView : AppCompatTextView {
    private var countDownTimer: CountDownTimer? = null
    private var startTime: Long = 0
    private var remainingSeconds: Int = 0
    private var timeCallback: TimeCallback? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER

        background = ContextCompat.getDrawable(context, R.drawable.ad_selector_bg_timer)
        setOnClickListener {
            timeCallback?.onClick()
        }
    }

    /**
     * Whole seconds since the last ON_PAUSE, truncated; e.g. 5400 ms away gives 5.
     */
    private val backgroundtime: Int
        get() = ((System.currentTimeMillis() - startTime) / 1000).toInt()

    fun startCountDown(countDownSeconds: Int) {
        // A timer is created only when none exists. A later call reuses the existing timer, and
        // start() restarts it with its first length.
        countDownTimer ?: run {
            // Ticks every second, so 5 seconds gives a total of 5000 ms.
            countDownTimer = object : CountDownTimer(countDownSeconds * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // The update is posted to the view's queue. Millis are truncated, so 2999 ms
                    // shows as 2.
                    post {
                        Log.e("DownTime", "onTick -- ${millisUntilFinished / 1000}")
                        remainingSeconds = (millisUntilFinished / 1000).toInt()
                        text = String.format(
                            context.getString(R.string.ad_skip),
                            remainingSeconds
                        )
                    }
                }

                override fun onFinish() {
                    Log.e("DownTime", "onFinish -- 倒计时结束")
                    // Zeroing remainingSeconds keeps ON_RESUME from restarting a finished
                    // countdown.
                    remainingSeconds = 0
                    text = String.format(
                        context.getString(R.string.ad_skip),
                        remainingSeconds
                    )
                    timeCallback?.onFinish()
                }
            }
        }
        countDownTimer?.start()
    }

    fun setTimeCallback(timeCallback: TimeCallback) {
        this.timeCallback = timeCallback
    }

    interface TimeCallback {
        fun onFinish()
        fun onClick()
    }

    inner class CustomLifecycleObserver : LifecycleEventObserver {
        override fun onStateChanged(
            source: LifecycleOwner,
            event: Lifecycle.Event
        ) {
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    startTime = System.currentTimeMillis()
                }
                Lifecycle.Event.ON_RESUME -> {
                    if (remainingSeconds > 0) {
                        val elapsedSeconds = backgroundtime
                        // For example, paused with 3 seconds left and back after 5 gives a diff of
                        // 2, so the countdown ends. Back after 2 gives -1, and the timer restarts
                        // from 3.
                        val diff = elapsedSeconds - remainingSeconds
                        if (diff > 0) {
                            timeCallback?.onFinish()
                        } else {
                            text =
                                String.format(
                                    context.getString(R.string.ad_skip),
                                    remainingSeconds
                                )
                            startCountDown(remainingSeconds)
                        }
                    }
                }
                Lifecycle.Event.ON_STOP -> {
                    // Clearing the field lets the next startCountDown build a fresh timer.
                    countDownTimer?.let {
                        it.cancel()
                        countDownTimer = null
                    }
                }
                else -> {}
            }
        }
    }
}

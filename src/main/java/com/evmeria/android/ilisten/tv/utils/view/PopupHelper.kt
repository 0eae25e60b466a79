package com.evmeria.android.ilisten.tv.utils.view

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** Shows a view beside an anchor for a while, ticking every second until it closes. */
object PopupHelper {
    interface Listener {
        fun onShow()
        fun onTick(millis: Long)
        fun onDismiss()
    }

    fun show(activity: Activity, contentView: View, duration: Long, anchor: View, xOff: Int, yOff: Int, listener: Listener?) {
        if (activity.isFinishing) return
        val popup = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val timer = object : CountDownTimer(duration, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, so a caller can act at e.g. 1000 ms.
                listener?.onTick((millisUntilFinished + 500) / 1000 * 1000)
            }

            override fun onFinish() {
                if (popup.isShowing) popup.dismiss()
            }
        }
        popup.setOnDismissListener {
            timer.cancel()
            listener?.onDismiss()
        }
        popup.showAsDropDown(anchor, xOff, yOff)
        listener?.onShow()
        timer.start()
    }
}

package com.seldatra.ilisten.base.utils

import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.common.util.DensityUtil
import app.ui.toast.ToastUtils

/**
 * Toasts: plain ones through [ToastUtils], and ones placed over a view's side of the screen.
 */
object ToastHelper {

    @JvmStatic
    fun show(text: CharSequence?) = ToastUtils.show(text)

    @JvmStatic
    fun show(resId: Int, duration: Int) = ToastUtils.show(resId, duration)

    /**
     * Shows [msg] with [gravity], [offsetDp] away from that edge, in the window of [view]
     * (for example Gravity.END to place it over the right-hand pane).
     */
    @JvmStatic
    @JvmOverloads
    fun show(view: View, msg: CharSequence, offsetDp: Float = 0f, gravity: Int = Gravity.CENTER) {
        val toast = Toast.makeText(view.context.applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setGravity(gravity or Gravity.CENTER_VERTICAL, DensityUtil.dp(offsetDp), 0)
        toast.show()
    }
}

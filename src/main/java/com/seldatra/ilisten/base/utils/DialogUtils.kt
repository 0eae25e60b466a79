package com.seldatra.ilisten.base.utils

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.common.util.DensityUtil

/**
 * Builds, shows and sizes the app's alert dialogs.
 */
object DialogUtils {

    /** Builds the dialog of [builder] without showing it. */
    @JvmStatic
    fun styled(builder: AlertDialog.Builder): AlertDialog = builder.create()

    /** Builds and shows the dialog of [builder]. */
    @JvmStatic
    fun show(builder: AlertDialog.Builder): AlertDialog {
        val dialog = styled(builder)
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun create(builder: AlertDialog.Builder): AlertDialog = show(builder)

    /** Shows the dialog of [builder] over a background dimmed by [amount] (0 clear, 1 opaque). */
    @JvmStatic
    @JvmOverloads
    fun setDimAmount(builder: AlertDialog.Builder, amount: Float = 0.6f): AlertDialog {
        val dialog = show(builder)
        dialog.window?.setDimAmount(amount)
        return dialog
    }

    /** Shows [dialog] unless [activity] is missing, finishing or destroyed. */
    @JvmStatic
    fun show(dialog: Dialog, activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        dialog.show()
    }

    /** Sets the dialog window [widthDp] wide; the height wraps its content. */
    @JvmStatic
    fun <T : Dialog> resize(dialog: T, widthDp: Float): T {
        dialog.window?.setLayout(DensityUtil.dp(widthDp), ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    @JvmStatic
    fun <T : Dialog> sized(dialog: T, widthDp: Float): T = resize(dialog, widthDp)

    @JvmStatic
    fun <T : Dialog> setWidth(dialog: T, widthDp: Float): T = resize(dialog, widthDp)
}

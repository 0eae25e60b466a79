/*
 * Collects a title, message, button texts and cancelability, and show builds a new AlertDialog
 * from them each time. The positive button always appears, with "确定" by default. The negative
 * button appears only when its text is set, and each button dismisses the dialog before calling
 * the listener.
 */
package com.evmeria.android.ilisten.tv.utils.view.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A two-button message dialog of the TV app, built step by step. */
class AlertDialogBuilder(private val context: Context) {
    interface OnDialogButtonListener {
        fun onPositive()
        fun onNegative()
    }

    private var title: String? = null
    private var showTitle = true
    private var message: String? = null
    private var positive: String = "确定"
    private var negative: String? = null
    private var cancelable = true

    /**
     * No dialog is made here; it returns the same builder so the chain goes on.
     */
    fun create(): AlertDialogBuilder = this

    fun setTitle(title: String?): AlertDialogBuilder {
        this.title = title
        return this
    }

    fun hideTitle(): AlertDialogBuilder {
        showTitle = false
        return this
    }

    fun setMessage(message: String?): AlertDialogBuilder {
        this.message = message
        return this
    }

    fun setPositiveButton(text: String): AlertDialogBuilder {
        positive = text
        return this
    }

    fun setNegativeButton(text: String?): AlertDialogBuilder {
        negative = text
        return this
    }

    fun setCancelable(cancelable: Boolean): AlertDialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun show(listener: OnDialogButtonListener?) {
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positive) { d, _ ->
                d.dismiss()
                listener?.onPositive()
            }
        // The title shows only when one is set and hideTitle was not called.
        if (showTitle && title != null) builder.setTitle(title)
        // A null negative text, which is the default, leaves one button. Passing null to
        // setNegativeButton removes the button again.
        negative?.let {
            builder.setNegativeButton(it) { d, _ ->
                d.dismiss()
                listener?.onNegative()
            }
        }
        builder.show()
    }
}

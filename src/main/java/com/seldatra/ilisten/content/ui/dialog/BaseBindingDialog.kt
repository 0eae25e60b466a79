package com.seldatra.ilisten.content.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding

/**
 * An AlertDialog around one view binding. show() opens the dialog and then lets the subclass fill
 * it; the subclass sets the binding's root as content itself.
 */
abstract class BaseBindingDialog<B : ViewBinding>(
    private val context: Context,
    private val binding: B
) {
    var dialog: AlertDialog? = null
        private set

    protected abstract fun fillDialog(dialog: AlertDialog, binding: B)

    open fun dismissDialog() {
        dialog?.dismiss()
    }

    fun show() {
        val dlg = AlertDialog.Builder(context).create()
        dialog = dlg
        dlg.show()
        fillDialog(dlg, binding)
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true
}

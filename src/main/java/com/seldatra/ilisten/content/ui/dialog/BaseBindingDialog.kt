package com.seldatra.ilisten.content.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding

/**
 * An AlertDialog around one view binding. show() opens the dialog with the binding's root as its
 * content and then lets the subclass fill it.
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
        dlg.setContentView(binding.root)
        fillDialog(dlg, binding)
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true
}

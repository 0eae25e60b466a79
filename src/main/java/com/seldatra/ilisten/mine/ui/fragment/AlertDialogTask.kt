/*
 * Displays a single-button alert with the given message under the cmm_sys title; run builds it
 * with AlertDialog.Builder and hands it on for display.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.seldatra.ilisten.base.R
import com.seldatra.ilisten.base.utils.DialogUtils

class AlertDialogTask(private val context: Context, private val message: String) {
    fun run() {
        val builder = AlertDialog.Builder(context)
            .setTitle(R.string.cmm_sys)
            .setMessage(message)
            .setPositiveButton(R.string.cmm_known) { dialog, which -> onDialogConfirmed(dialog, which) }
        // DialogUtils.show receives the builder itself, not a dialog already created from it.
        DialogUtils.show(builder)
    }

    companion object {
        // 确认按钮无额外操作
        @JvmStatic
        fun onDialogConfirmed(dialog: DialogInterface, which: Int) {
        }
    }
}

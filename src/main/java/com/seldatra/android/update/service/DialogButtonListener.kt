package com.seldatra.android.update.service

import android.view.View
import lib.base.app.update.dialog.UpdateDialog

/**
 * One button of the update prompt: passes its number (0 update, 1 close) to the prompt's
 * click listener.
 */
class DialogButtonListener(private val which: Int, private val dialog: UpdateDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.clickListener?.onClick(dialog.alertDialog, which)
    }
}

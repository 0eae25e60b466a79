package lib.base.app.update.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog

/**
 * The update prompt: an [AlertDialog] whose window gets the caller's layout. It is created at
 * once, so a content view set on [window] stays when it shows. A forced update can't be
 * cancelled.
 */
class UpdateDialog(context: Context) {
    var alertDialog: AlertDialog? = AlertDialog.Builder(context).create().also { it.create() }

    val window: Window?
        get() = alertDialog?.window

    var forceUpdate = false
        set(value) {
            field = value
            alertDialog?.setCancelable(!value)
        }
    var manual = false

    var updateButton: View? = null
    var closeButton: View? = null
    var alertCheckBox: CheckBox? = null

    /** Gets the button taps: which 0 is update, 1 is close. */
    var clickListener: DialogInterface.OnClickListener? = null

    fun dismiss() {
        alertDialog?.dismiss()
    }
}

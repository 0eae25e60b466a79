/*
 * Dialog button listener that dismisses whichever dialog was clicked; a null dialog throws.
 */
package app.mine.account

import android.content.DialogInterface

object DismissDialogListener: DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}

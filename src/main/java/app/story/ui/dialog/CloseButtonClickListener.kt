/*
 * Reports a close tap to the dialog's callback, if any, then dismisses the dialog.
 */
package app.story.ui.dialog

import android.view.View

class CloseButtonClickListener(
    private val dialog: TreatDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.callback?.onClose()
        dialog.dismiss()
    }

}

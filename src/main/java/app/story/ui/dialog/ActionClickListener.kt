/*
 * On tap, runs the callback's primary action for a full-screen dialog, otherwise its secondary
 * action, then dismisses the dialog.
 */
package app.story.ui.dialog

import android.view.View

class ActionClickListener(
    private val dialog: TreatDialog,
    text: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (dialog.fullScreen) {
            dialog.callback?.onPrimaryAction()
        } else {
            dialog.callback?.onSecondaryAction()
        }
        dialog.dismiss()
    }
}

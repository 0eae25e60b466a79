/*
 * Click listener that dismisses the given dialog on any click of its view.
 */
package app.story.ui.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialog

class DialogDismissListener(private val dialog: AppCompatDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}

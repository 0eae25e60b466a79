/*
 * Handles a tap on one timer option: it marks the option selected, tells the owner's listener, and
 * closes the owner's dialog.
 */
package app.story.ui.dialog

import android.view.View
import com.seldatra.ilisten.story.ui.view.TimerSelector

class TimerOptionClickListener(
    private val adapter: TimerSelector.TimerAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = adapter.items[position]
        adapter.updateSelection(item.mode, item.value)

        val listener = adapter.owner.listener
        listener?.onTimerSelected(item)

        val dialog = adapter.owner.dialog
        if (dialog != null && dialog.isShowing) {
            adapter.owner.dialog?.dismiss()
        }
        // Cleared even when the dialog was not showing, so the owner drops its reference.
        adapter.owner.dialog = null
    }
}

/*
 * Turns a view tap into a close() call on the given listener.
 */
package app.story.ui.panel

import android.view.View

class CloseClickListener(
    private val listener: TreatDialogViews.CloseListener
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.close()
    }

}

/*
 * Forwards every click, with its view, to the wrapped click listener.
 */
package app.story.ui.dialog

import android.view.View

class DelegatingClickListener(private val listener: View.OnClickListener?) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener!!.onClick(view)
    }
}

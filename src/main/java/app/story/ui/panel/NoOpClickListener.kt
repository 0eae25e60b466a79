/*
 * A shared listener whose onClick does nothing; setting it still makes a view clickable.
 */
package app.story.ui.panel

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

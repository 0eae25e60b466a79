/*
 * Ignores every system UI visibility change, as one shared stateless listener.
 */
package app.story.callback

import android.view.View

object NoopUiVisibilityListener : View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) = Unit
}

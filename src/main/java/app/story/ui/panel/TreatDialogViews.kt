/*
 * Holds a treat panel's container, images, title and close button, all nullable. It also has a
 * close callback type and one shared instance slot that nothing here sets or clears.
 */
package app.story.ui.panel

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class TreatDialogViews {

    var container: ConstraintLayout? = null
    var topImage: ImageView? = null
    var bottomImage: ImageView? = null
    var titleView: TextView? = null
    var closeButton: TextView? = null

    interface CloseListener {
        fun close()
    }

    companion object {
        var instance: TreatDialogViews? = null

    }

}

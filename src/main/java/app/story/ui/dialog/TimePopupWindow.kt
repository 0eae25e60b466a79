/*
 * Popup with a transparent background that shows two text views, one for the current time and one
 * for the total time, which callers fill through the public fields.
 */
package app.story.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seldatra.ilisten.story.R

class TimePopupWindow(context: Context) : PopupWindow(context) {
    var currentTimeView: TextView
    var totalTimeView: TextView

    init {
        val inflater = LayoutInflater.from(context)
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))

        val view: View = inflater.inflate(R.layout.story_popwindow_playing_time, null)
        currentTimeView = view.findViewById(R.id.current_time_tv)
        totalTimeView = view.findViewById(R.id.total_time_tv)

        setContentView(view)
        // Not focusable, so showing the popup leaves focus and key input with the window beneath
        // it.
        isFocusable = false
    }
}

/*
 * Mirrors a nullable string into the clock tip text view of the fragment's layout: a null or empty
 * value hides the view, and any other value becomes its text and makes it visible.
 */
package app.story.callback

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.PlayControlFragment

class ClockTipObserver(private val fragment: PlayControlFragment) : Observer<String?> {

    override fun onChanged(it: String?) {
        if (it.isNullOrEmpty()) {
            fragment.requireView().findViewById<AppCompatTextView>(R.id.sty_ctr_clock_tip).visibility = View.GONE
        } else {
            fragment.requireView().findViewById<AppCompatTextView>(R.id.sty_ctr_clock_tip).text = it
            fragment.requireView().findViewById<AppCompatTextView>(R.id.sty_ctr_clock_tip).visibility = View.VISIBLE
        }
    }
}

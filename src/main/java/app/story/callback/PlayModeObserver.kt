package app.story.callback

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.PlayControlFragment

/**
 * The second Int (the mode's icon) is used as a drawable resource id; the mode and its name are ignored.
 */
class PlayModeObserver(private val fragment: PlayControlFragment) : Observer<Triple<Int, Int, String>> {

    override fun onChanged(it: Triple<Int, Int, String>) {
        // requireView throws if the fragment has no view at this moment.
        fragment.requireView().findViewById<AppCompatImageView>(R.id.sty_ctr_play_mode).setImageResource(it.second)
    }
}

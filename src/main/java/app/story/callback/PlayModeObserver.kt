package app.story.callback

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.PlayControlFragment

/**
 * The Int is used as a drawable resource id; the String is ignored.
 */
class PlayModeObserver(private val fragment: PlayControlFragment) : Observer<Pair<Int, String?>> {

    override fun onChanged(it: Pair<Int, String?>) {
        // requireView throws if the fragment has no view at this moment.
        fragment.requireView().findViewById<AppCompatImageView>(R.id.sty_ctr_play_mode).setImageResource(it.first)
    }
}

/*
 * Pushes playback position updates into the danmaku view of the fragment tagged "dmk", when that
 * fragment exists.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.danmaku.ui.DanmakuListFragment
import com.seldatra.ilisten.story.ui.PlayingActivity

class DanmakuProgressObserver(private val activity: PlayingActivity) : Observer<Any> {

    override fun onChanged(it: Any?) {
        val position = it as Long?
        activity.supportFragmentManager
            .findFragmentByTag("dmk")
            ?.let { f ->
                val dmkFrag = f as DanmakuListFragment
                // A null position returns from onChanged entirely, leaving the view untouched.
                if (position == null) return
                if (dmkFrag.danmakuView.e()) {
                    dmkFrag.danmakuView.h(position)
                }
            }
    }
}

/*
 * Calls updatePlayState(false) when the user is subscribed or the emitted pair's second value is
 * non-empty, and otherwise does nothing.
 */
package app.story.callback

import androidx.lifecycle.Observer
import app.settings.SettingsAccessor
import com.seldatra.ilisten.story.ui.PlayingActivity

class PlayingStateObserver(private val activity: PlayingActivity) : Observer<Any> {
    override fun onChanged(it: Any?) {
        // The first element of the pair is never read.
        val event = it as Pair<*, *>
        if (SettingsAccessor.provider?.isSubscribed == true || !event.second?.toString().isNullOrEmpty()) {
            activity.updatePlayState(false)
        }
    }
}

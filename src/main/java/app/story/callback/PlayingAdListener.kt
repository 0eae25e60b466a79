/*
 * Ties ad events to the playing screen: a message path is handed to the app service's toast and
 * reported, and the ad container is hidden when the ad starts and shown again on stop.
 */
package app.story.callback

import android.view.View
import android.view.ViewGroup
import ad.listener.AdEventListener
import app.stat.event.EventReporter
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.ui.PlayingActivity

class PlayingAdListener(private val activity: PlayingActivity) : AdEventListener() {

    override fun onMessage(path: String) {
        StoryRepo.appService?.showToast(activity, path, null)
        EventReporter(activity, "apg_ad1").send()
    }

    override fun onStart() {
        activity.selectedIndex = -1
        activity.findViewById<ViewGroup>(R.id.sty_ad).visibility = View.GONE
    }

    /**
     * onStart sets selectedIndex to -1, so the container returns only if something changed the
     * index between start and stop.
     */
    override fun onStop() {
        if (activity.selectedIndex != -1) {
            activity.findViewById<ViewGroup>(R.id.sty_ad).visibility = View.VISIBLE
            activity.selectedIndex = 1
        }
    }
}

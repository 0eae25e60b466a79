/*
 * Keeps the StoryListActivity ad header adapter in step with ad events. onStart empties it, onStop
 * puts back only this adView, and messages go to the app service as toasts.
 */
package app.story.callback

import ad.listener.AdEventListener
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.ui.StoryListActivity

class StoryAdCallback(
    private val activity: StoryListActivity,
    private val adView: ADBannerView?
) : AdEventListener() {

    override fun onStart() {
        val adapter = activity.mAdHeadAdapter
        adapter.adViews.clear()
        adapter.notifyDataSetChanged()
    }

    override fun onStop() {
        val adapter = activity.mAdHeadAdapter
        adapter.adViews.clear()
        // adView must be non-null here, or the !! throws.
        adapter.adViews.add(adView!!)
        adapter.notifyDataSetChanged()
    }

    override fun onMessage(path: String) {
        val service = StoryRepo.appService
        service?.showToast(activity, path, null)
    }
}

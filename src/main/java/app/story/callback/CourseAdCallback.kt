/*
 * Reacts to the course ad's lifecycle on the course detail screen. When the ad starts, the cover
 * is resized and the banner hidden; when it stops, the cover is resized back and the banner shown.
 * Ad messages become toasts.
 */
package app.story.callback

import android.view.View
import ad.listener.AdEventListener
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.ui.StoryCourseDetailActivity

class CourseAdCallback(private val activity: StoryCourseDetailActivity) : AdEventListener() {

    /**
     * The cover height is updated first, then the banner view is hidden.
     */
    override fun onStart() {
        activity.updateCoverHeight(false)
            activity.findViewById<ADBannerView>(R.id.mCourseAD).visibility = View.GONE
    }

    override fun onStop() {
        activity.updateCoverHeight(true)
            activity.findViewById<ADBannerView>(R.id.mCourseAD).visibility = View.VISIBLE
    }

    override fun onMessage(path: String) {
        // No toast is shown when the app service is null.
        StoryRepo.appService?.showToast(activity, path, null)
    }
}

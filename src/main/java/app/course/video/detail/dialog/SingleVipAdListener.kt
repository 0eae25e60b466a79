/*
 * Swaps the dialog's group and ad banner while an ad event runs. On start the group is shown and
 * the banner hidden, and on stop this is reversed. Each message goes to the app service's
 * showToast and is reported as an event, both using the dialog's activity.
 */
package app.course.video.detail.dialog

import android.view.View
import androidx.constraintlayout.widget.Group
import app.stat.event.EventReporter
import ad.listener.AdEventListener
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.android.course.ui.dialog.VideoSingleVipDialog

class SingleVipAdListener(
    private val dialog: VideoSingleVipDialog,
    private val group: Group,
    private val adBanner: ADBannerView
) : AdEventListener() {

    override fun onStart() {
        group.visibility = View.VISIBLE
        adBanner.visibility = View.GONE
    }

    override fun onMessage(path: String) {
        val activity = dialog.activity
        // If the dialog has no activity, the message is dropped with neither a toast nor a report.
        if (activity != null) {
            CourseRepo.appService?.showToast(
                activity,
                path,
                null
            )

            EventReporter(activity, "vpg_ad2").send()
        }
    }

    override fun onStop() {
        group.visibility = View.GONE
        adBanner.visibility = View.VISIBLE
    }
}

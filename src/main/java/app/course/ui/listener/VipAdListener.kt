/*
 * Hides the activity's VIP ad banner while an ad event runs and shows it again when the event
 * stops. Each message reports an event and passes the path to the app service's showToast.
 */
package app.course.ui.listener

import android.view.View
import app.stat.event.EventReporter
import ad.listener.AdEventListener
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.android.course.R
import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.android.course.ui.VideoCourseDetailActivity

class VipAdListener(private val activity: VideoCourseDetailActivity) : AdEventListener() {
    override fun onStart() {
        activity.findViewById<ADBannerView>(R.id.mVipAD).visibility = View.GONE
    }

    override fun onMessage(path: String) {
        // 事件上报
        EventReporter(activity, "vpg_ad1").send()
        // When no app service is set, only the event is reported.
        CourseRepo.appService
            ?.showToast(activity, path, null)

    }

    override fun onStop() {
        activity.findViewById<ADBannerView>(R.id.mVipAD).visibility = View.VISIBLE
    }
}

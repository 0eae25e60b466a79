/*
 * Listens to the bottom banner ad on the user center screen. The banner view is hidden when the ad
 * starts and shown again when it stops, and each message path is reported, then passed to the app
 * service.
 */
package app.mine.account

import ad.listener.AdEventListener
import android.view.View
import app.mine.repo.MineRepo
import app.stat.event.EventReporter
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.UserCenterActivity

internal class UserCenterBannerAds(private val activity: UserCenterActivity) : AdEventListener() {
    override fun onStart() {
        activity.findViewById<ADBannerView>(R.id.mMineBottomAd).visibility = View.GONE
    }

    override fun onStop() {
        activity.findViewById<ADBannerView>(R.id.mMineBottomAd).visibility = View.VISIBLE
    }

    override fun onMessage(path: String) {
        // The event is sent even when no app service is available.
        EventReporter(activity, "mine_ad1").send()
        MineRepo.getAppService()?.showToast(activity, path, null)
    }
}

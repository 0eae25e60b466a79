/*
 * Runnable that opens the treat screen and records the join. It clears TreatManager.alertShown,
 * then navigates to "/story/treat" with the audio ids, an empty goods id, the remaining times and
 * the lottery id. Last it sends an analytics join event and a stat event.
 */
package story.treat

import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.story.treat.TreatManager
import app.AppInfo
import app.analytics.Analytics
import app.common.AppConstants
import app.player.playback.PlaybackStats
import app.stat.event.EventBuilder as EventReporter

/**
 * callback carries the story id (first) and the content (second) that go into the analytics event.
 */
class TreatRunnable(private val audioIds: String, private val callback: Pair<String, String>) :
    Runnable {
    override fun run() {
        TreatManager.alertShown = false
        // AppConstants.treatLotteryId must be set before run, or the !! throws
        // NullPointerException before navigation happens.
        ARouter.getInstance().build("/story/treat")
            .withString("audioIds", audioIds)
            .withString("goodsId", "")
            .withInt("remainingTimes", TreatManager.remainingTimes)
            .withInt(
                "lotteryId",
                AppConstants.treatLotteryId!!
            )
            .navigation()

        // 埋点上传
        Analytics.trackTreatJoin(
            AppInfo.application,
            storyId = callback.first,
            content = callback.second,
            remainingTimes = TreatManager.remainingTimes,
            userId = PlaybackStats.userId,
            action = "join_treat"
        )
        // EventReporter here is an import alias for EventBuilder, not the
        // app.stat.event.EventReporter class used by BuyDialogClickListener.
        EventReporter(
            AppInfo.application,
            "apg_cqwyw"
        ).send()
    }
}

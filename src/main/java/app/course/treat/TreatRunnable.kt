/*
 * Runnable that clears the shown flag, opens the treat screen with the given video ids, remaining
 * times and lottery id, and then reports a statistics event.
 */
package app.course.treat

import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.course.treat.TreatManager
import app.AppInfo
import app.common.AppConstants
import app.stat.event.EventReporter
import app.course.play.VideoPlayerManager

class TreatRunnable(private val videoIds: String) : Runnable {

    override fun run() {
        // Cleared before navigating, so the flag no longer reads as shown once the screen is
        // requested.
        TreatManager.treatShown = false
        ARouter.getInstance().build("/course/treat")
            .withString("videoIds", videoIds)
            .withString(
                "goodsId",
                VideoPlayerManager.playCount.toString()
            )
            .withInt("remainingTimes", TreatManager.remainingTimes)
            .withInt("lotteryId", AppConstants.lotteryId!!)
            .navigation()
        // Sent only after navigation() returns without throwing.
        EventReporter(AppInfo.application, "vpg_cqwyw").send()
    }
}

/*
 * Routes a pay-button tap. Logged-out users go to login. Non-subscribers whose course chapterCount
 * differs from its status go to the account pay page. Everyone else goes to the single pay page
 * for the current chapter.
 */
package app.story.callback

import android.view.View
import app.settings.SettingsAccessor
import app.player.playback.PlayerManager
import app.story.model.PlayPageData
import app.story.model.PlayQueue
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.story.ui.StoryCourseDetailActivity

/**
 * 支付时选择按钮监听器
 */
class OrderPayClickListener(
    private val course: PlayQueue,
    activity: StoryCourseDetailActivity?,
    private val goods: PlayPageData
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A null provider counts as not logged in, so the user is sent to login.
        if (SettingsAccessor.provider?.isLoggedIn() == true) {
            if (SettingsAccessor.provider?.isSubscribed() != true) {
                if (SettingsAccessor.provider?.isSubscribed() == true) {
                    ARouter.getInstance().build("/order/pay").withString("action", "account").navigation()
                    return
                }
                // A chapterCount of 10 with a status of 7 differs, so the user is sent to account
                // pay.
                if (course.chapterCount != course.status) {
                    ARouter.getInstance().build("/order/pay").withString("action", "account").navigation()
                    return
                }
            }
            // Subscribers, and non-subscribers whose counts match, reach this single-purchase
            // route.
            ARouter.getInstance()
                .build("/order/single/pay")
                .withString("goodsId", goods.chapter?.let { it.goodsId.toString() })
                .withString("chapterId", PlayerManager.currentMedia?.chapterId ?: "")
                .withString("action", "audio_PlayAudio")
                .navigation()
        } else {
            ARouter.getInstance().build("/mine/login").withString("loginAction", "login")
                .navigation()
        }
    }
}

/*
 * Handles the single VIP dialog's two buy actions. Each passes the activity and the matching
 * button's action from PlayerButtons to the app service's showToast. If CourseRepo has no
 * appService, nothing happens, and a null action is sent as an empty string.
 */
package app.course.ui.listener

import app.player.config.PlayerButtons
import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.android.course.ui.VideoCourseDetailActivity
import com.seldatra.android.course.ui.dialog.VideoSingleVipDialog
import com.seldatra.ilisten.service.IAppService

/**
 *
 * @Description: VIP购买回调
 */
class VipPurchaseCallback(private val activity : VideoCourseDetailActivity, courseSource: PlayerButtons) :
    VideoSingleVipDialog.DialogListener {

    private var courseSource: PlayerButtons

    init {
        this.courseSource = courseSource
    }

    /**
     * Uses vipBuyBtn's action, while onSingleBuy below uses objBuyBtn's.
     */
    override fun onVipBuy() {
        CourseRepo.appService?.also {
            it.showToast(
                activity, courseSource.vipBuyBtn.action ?: "", null)
        }
    }

    override fun onSingleBuy() {
        CourseRepo.appService?.also {
            it.showToast(
                activity, courseSource.objBuyBtn.action ?: "", null)
        }
    }
}

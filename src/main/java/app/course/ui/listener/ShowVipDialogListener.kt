/*
 * Click listener that reports a button click with value 1. It then shows the activity's single VIP
 * dialog, if present, under the tag Single_Vip.
 */
package app.course.ui.listener

import android.view.View
import app.player.config.PlayerButtons
import com.seldatra.android.course.ui.VideoCourseDetailActivity
import com.seldatra.android.course.ui.dialog.base.BaseDialog

/**
 * 显示VIP购买dialog
 */
class ShowVipDialogListener(
    private val activity: VideoCourseDetailActivity,
    playerButtons: PlayerButtons?
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.reportButtonClick(1)
        activity.singleVipDialog.also {
            it?.show(activity.supportFragmentManager, "Single_Vip")
        }
    }

}

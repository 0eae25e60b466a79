/*
 * Handles button clicks on a dialog shown by SplashActivity, sending each recognised button to an
 * activity action and dismissing the dialog at the end.
 */
package app.hd.startup

import android.content.DialogInterface
import app.util.CommonUtils
import com.seldatra.ilisten.hd.SplashActivity

/** 启动页弹窗的点击回调：取消 -> 继续；确定 -> 打开应用设置并关闭启动页。 */
internal class SplashDialogListener(private val activity: SplashActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (i) {
            DialogInterface.BUTTON_NEGATIVE -> {
                activity.goNext(false)
            }
            DialogInterface.BUTTON_POSITIVE -> {
                // Settings are opened before finish so the settings screen is started while the
                // activity is still alive.
                CommonUtils.openAppSettings(activity)
                activity.finish()
            }
        }
        // Runs for every button, including any that neither branch matches, so the dialog always
        // closes.
        di.dismiss()
    }
}

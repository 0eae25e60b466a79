/*
 * Handles the answers to the splash screen's privacy dialog. On confirm, the flag write, SDK
 * initialisation and permission request run in that order, so the SDKs start after consent is
 * recorded.
 */
package app.hd.startup

import app.common.util.PreferenceStore
import app.mine.account.PrivacyDialog
import app.util.CommonUtils
import com.seldatra.ilisten.hd.SplashActivity

/** 隐私协议对话框回调：同意 -> 记录同意、初始化 SDK 并申请权限；取消 -> 关闭启动页。 */
internal class SplashPrivacyCallback(private val activity: SplashActivity) : PrivacyDialog.PrivacyDialogListener {
    override fun onConfirm() {
        PreferenceStore.mainPreference.putBoolean("accetp_privacy", true)
        CommonUtils.initSdks(activity.application)
        activity.requestPermissions(false)
    }

    override fun onCancel() {
        activity.finish()
    }
}

/*
 * Handles the logout confirmation dialog on the settings screen: the positive button records a
 * logout profile event, logs the account out and routes to the /app/main page.
 */
package app.mine.account

import android.content.DialogInterface
import app.account.AccountManager
import app.analytics.Analytics
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.mine.ui.UserSettingActivity

internal class LogoutDialogListener(private val activity: UserSettingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Analytics.trackProfile(activity, "logout")
            AccountManager.logout()
            ARouter.getInstance().build("/app/main").navigation()
        }
        // This runs for every button, so a negative or neutral press only closes the dialog.
        dialogInterface.dismiss()
    }
}

/*
 * Reacts to account change events on the login screen: on a login it shows a success toast, passes
 * any stored target scheme to the app service's showToast, and then closes LoginActivity.
 */
package app.mine.account

import androidx.lifecycle.Observer
import app.account.model.AccountEvent
import app.event.UserChangeEvent
import app.mine.repo.MineRepo
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.LoginActivity

internal class LoginSuccessObserver(private val activity: LoginActivity) : Observer<UserChangeEvent> {
    override fun onChanged(event: UserChangeEvent) {
        // Every other action is ignored, so the screen stays open.
        if (event.action == AccountEvent.LOGIN) {
            ToastUtils.show(activity.getString(R.string.mine_login_success))
            val deepLink = activity.targetScheme
            // A null or empty scheme skips the app service call, but the activity still finishes.
            if (!deepLink.isNullOrEmpty()) {
                MineRepo.getAppService()?.showToast(activity, deepLink, null)
            }
            activity.finish()
        }
    }
}

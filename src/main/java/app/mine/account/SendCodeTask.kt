/*
 * Form-check callback for requesting a verification code. When the check passes and the network is
 * up, it asks MineRepo to send a code to the mobile, with a UnionIdCallback bound to the login
 * view model; a failed check toasts the tips.
 */
package app.mine.account

import app.common.util.EmptyChecker
import app.ui.toast.ToastUtils
import app.mine.login.UnionIdCallback
import app.mine.repo.MineRepo
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.LoginActivity
import input.validation.FormValidator

class SendCodeTask(
    private var activity: LoginActivity,
    private var mobile: String
) : FormValidator.Callback {
    override fun onSuccess() {
        if (!EmptyChecker.isNetworkAvailable()) {
            ToastUtils.show(R.string.mine_error_tip_not_has_net, 0)
            return
        }
        // No request is made while offline, because the check above returns first.
        MineRepo.postBindMobileSendCode(mobile, UnionIdCallback(activity.loginViewModel))
    }

    override fun onFailure(tips: String) {
        app.ui.toast.ToastUtils.show(tips)
    }
}

/*
 * Acts as the callback of a form check on the login screen. Once the mobile and code pass, it
 * checks the network, hides the soft keyboard and posts both values to the view model's
 * verifyRequest. A failed check only shows the returned tips.
 */
package app.mine.account

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.common.util.EmptyChecker
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.LoginActivity
import input.validation.FormValidator

class PostLoginInfoTask(
    private var activity: LoginActivity,
    private var mobile: String,
    private var code: String
) : FormValidator.Callback {
    override fun onSuccess() {
        if (!EmptyChecker.isNetworkAvailable()) {
            // While offline nothing is submitted and the keyboard stays up.
            ToastUtils.show(R.string.mine_error_tip_not_has_net, 0)
            return
        }
        // hide the soft keyboard before submitting
        val decorView = activity.window.peekDecorView()
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        if (decorView != null) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
        // The view model's actionState object is filled with the mobile as key and the code as
        // value before it is posted.
        val pair = activity.loginViewModel.actionState
        pair.key = mobile
        pair.value = code
        activity.loginViewModel.verifyRequest.postValue(pair)
    }

    override fun onFailure(tips: String) {
        app.ui.toast.ToastUtils.show(tips)
    }
}

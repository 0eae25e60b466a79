/*
 * Turns login Resource updates into UI changes and reports: LOADING shows the loading view, while
 * SUCCESS, ERROR and FAILED restore the content and report the outcome through LoginActivity's
 * event helpers. The activity's memberRequest value picks which helper runs, so it must be set
 * before results arrive.
 */
package app.mine.account

import androidx.lifecycle.Observer
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status
import com.seldatra.ilisten.mine.ui.LoginActivity

class LoginResultObserver<T> internal constructor(private val activity: LoginActivity) : Observer<T>{
    override fun onChanged(value : T?) {
        // Any value that is not a Resource, including null, fails this cast and throws.
        val resource = value as Resource<*>
        when (resource.status) {
            Status.SUCCESS -> {
                this.activity.loadingManager.showContent()
                // Values other than 100 or 101, or null, skip reporting.
                when(this.activity.loginViewModel.memberRequest.value){
                    // 100: WeChat login, 101: account login
                    100 -> {
                        LoginActivity.eventReport(this.activity,"succeed")
                    }
                    101 -> {
                        LoginActivity.eventReportAccount(this.activity,"succeed")
                    }
                }
            }
            Status.ERROR, Status.FAILED -> {
                this.activity.loadingManager.showContent()

                when(this.activity.loginViewModel.memberRequest.value){
                    100 -> {
                        // A null message is reported as "failed -> null".
                        LoginActivity.eventReport(this.activity,"failed -> ${resource.message}")
                    }
                    101 -> {
                        LoginActivity.eventReportAccount(this.activity,"failed -> ${resource.message}")
                    }
                }
            }
            Status.LOADING -> this.activity.loadingManager.showLoading()
        }
    }
}

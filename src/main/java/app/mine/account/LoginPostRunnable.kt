/*
 * When run, queues a task on DispatchExecutor.MAIN that pushes the activity's loginParam value
 * into actionRequest; the value is read when that task runs, and a null value throws.
 */
package app.mine.account

import app.AppExecutors.DispatchExecutor
import com.seldatra.ilisten.mine.ui.LoginActivity

class LoginPostRunnable(private val activity: LoginActivity) : Runnable {
    override fun run(){
        DispatchExecutor.MAIN.execute {
            this.activity.loginViewModel.actionRequest.postValue(this.activity.loginParam.value!!)
        }
    }
}

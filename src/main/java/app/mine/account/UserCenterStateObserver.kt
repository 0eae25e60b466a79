/*
 * Maps Resource status onto the user center's loading manager: LOADING shows the loading state,
 * SUCCESS returns to content, and FAILED or ERROR also return to content and toast the message or
 * a fixed fallback text.
 */
package app.mine.account

import androidx.lifecycle.Observer
import app.repository.Resource
import app.repository.Resource.ResourceStatus as ResourceState
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.mine.ui.UserCenterActivity

internal class UserCenterStateObserver<T>(private val activity: UserCenterActivity) : Observer<Resource<T>> {
    override fun onChanged(resource: Resource<T>) {
        val loadingManager = activity.customLoadingManager
        // when is used here as a statement, so any status not listed leaves the screen as it is.
        when (resource.status) {
            ResourceState.LOADING -> loadingManager.showLoading()
            ResourceState.SUCCESS -> loadingManager.showContent()
            ResourceState.FAILED, ResourceState.ERROR -> {
                loadingManager.showContent()
                ToastUtils.show(resource.message ?: "更新昵称信息失败")
            }
        }
    }
}

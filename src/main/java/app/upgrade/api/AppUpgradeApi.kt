/*
 * Implements UpgradeRequester by fetching upgrade info on the IO dispatcher and reporting the
 * outcome on the main thread. A value already stored in upgradeInfo is used instead of a network
 * request, and it is cleared after a successful delivery. When no info is available, the callback
 * gets the failure code and a localized error string.
 */
package app.upgrade.api

import app.AppInfo
import app.common.PolicyHolder
import g.a.b.d.i.mine.api.UpdateInfoTypeToken
import app.network.request.SuspendRequester
import app.support.OutlineSupport
import app.upgrade.UpdateInfo
import app.upgrade.request.UpgradeCallback
import app.upgrade.request.UpgradeRequester
import app.util.CommonUtils
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.repo.api.result.UpdateInfoResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppUpgradeApi : UpgradeRequester {
    var upgradeInfo: UpdateInfo? = null

    override fun loadUpgradeInfo(callback: UpgradeCallback) {
        // A new scope is created on each call, so the launched job is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            // Stays 0 unless the request itself fails, so a successful response without version
            // data reaches onFailure with code 0.
            var code = 0
            val updateInfo = upgradeInfo ?: run {
                val request = OutlineSupport.buildRequest(
                    "https://api.service.example",
                    "inside/api/v1/inner/preload",
                    "__by",
                    "upgrade"
                )
                // Applies the shared request config from PolicyHolder before the suspending GET.
                request.config = PolicyHolder.requestConfig
                val result: ResponseResult<UpdateInfoResult> =
                    SuspendRequester.get(request, UpdateInfoTypeToken().type)
                if (result.isSuccess()) {
                    // Null data or a null version yields null, which the main-thread branch treats
                    // as failure.
                    result.getData()?.version?.let {
                        CommonUtils.toUpgradeInfo(it)
                    }
                } else {
                    code = result.getCode()
                    null
                }
            }
            withContext(Dispatchers.Main) {
                if (updateInfo != null) {
                    callback.onSuccess(updateInfo)
                    // Clearing the stored value means the next call goes back to the network.
                    upgradeInfo = null
                } else {
                    val err = AppInfo.getApplication()
                        .getString(R.string.min_get_update_info_faild_tips)
                    callback.onFailure(code, err)
                }
            }
        }
    }
}

/*
 * Runs a request's remote fetch inside a liveData builder and emits its response; nothing is
 * emitted when the fetch is unset or returns null.
 */
package app.pull.ad

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.pull.repo.api.result.AdResult

internal suspend fun LiveDataScope<ResponseResult<List<AdResult>?>>.fetchAdList(action: ResourceRequest<*, List<AdResult>?>) {
    val fetch = action.remoteFetch ?: return
    val result = fetch() ?: return
    emit(result)
}

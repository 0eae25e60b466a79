/*
 * Runs a resource request's remote fetch inside a LiveData builder scope and emits the reply it
 * returns.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult

class ActionResultEmitter(
    private val action: ResourceRequest<*, GetAudioListResult.DataBean>
) : (suspend LiveDataScope<ResponseResult<GetAudioListResult.DataBean>>.() -> Unit) {
    override suspend fun invoke(scope: LiveDataScope<ResponseResult<GetAudioListResult.DataBean>>) {
        // A null remoteFetch ends the block here, so no value is emitted at all.
        val value: ResponseResult<GetAudioListResult.DataBean> = action.remoteFetch?.invoke() ?: return
        scope.emit(value)
    }
}

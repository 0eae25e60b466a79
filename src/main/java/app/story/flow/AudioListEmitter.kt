/*
 * Inside a LiveData builder scope, hands a fetched audio-list reply's data to the resource's
 * service converter, then emits true.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.GetAudioListResource
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult

class AudioListEmitter(
    private val resource: GetAudioListResource,
    private val response: ResponseResult<GetAudioListResult.DataBean>
) : (suspend LiveDataScope<Boolean>.() -> Unit) {
    override suspend fun invoke(scope: LiveDataScope<Boolean>) {
        // The !! throws when convert is null, so true is emitted only after the converter has run.
        resource.repo.service.convert!!(response.data)
        scope.emit(true)
    }
}

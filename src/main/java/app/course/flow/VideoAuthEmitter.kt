/*
 * Hands a response's data to a handler reached through the auth resource, then emits true.
 */
package app.course.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.course.repo.VideoAuthNetworkResource
import com.seldatra.android.network.ResponseResult

class VideoAuthEmitter(
    private val outer: VideoAuthNetworkResource,
    private val response: ResponseResult<*>
) {

    suspend fun LiveDataScope<Boolean>.emitAuth() {
        // A null handler throws here, before true is emitted.
        outer.outer.holder.handler!!(response.data)
        emit(true)
    }
}

/*
 * Hands a response's data to a handler reached through the load resource, then emits true.
 */
package app.course.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.course.repo.VideoLoadNetworkResource
import com.seldatra.android.network.ResponseResult

class VideoLoadEmitter(
    private val outer: VideoLoadNetworkResource,
    private val response: ResponseResult<*>
) {

    suspend fun LiveDataScope<Boolean>.emitLoad() {
        // A null handler throws here, before true is emitted.
        outer.outer.holder.handler!!(response.data)
        emit(true)
    }
}

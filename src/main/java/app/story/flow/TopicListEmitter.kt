/*
 * Passes the data of an already received topic-list response to the repository's transform
 * callback, then emits true into the LiveData scope.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.StoryRepo

class TopicListEmitter(
    private val source: StoryRepo.TopicListNetworkResource,
    private val result: ResponseResult<*>
) {
    suspend fun emit(scope: LiveDataScope<Boolean>) {
        // A null transform makes !! throw before anything is emitted.
        source.repo.callbacks.transform!!(result.data)
        scope.emit(true)
    }
}

/*
 * Emits the favorite-list data from a request's remote fetch into the LiveData scope.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import app.repository.ResourceRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.FavoriteAudioListResult

suspend fun LiveDataScope<ResponseResult<FavoriteAudioListResult.DataBean>>.emitFavoriteList(action: ResourceRequest<*, FavoriteAudioListResult.DataBean>) {
    action.remoteFetch?.let { rf ->
        (rf.invoke() ?: return@let)?.let {
            emit(it)
        }
    }
}

/*
 * Hands the profile update response data to the owning request's saveResult, then emits true; a
 * null saveResult throws before anything is emitted.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.UpdateProfileFetcher

class UpdateProfileEmitter(private val fetcher: UpdateProfileFetcher, private val r: ResponseResult<*>) {
    suspend fun emit(scope: LiveDataScope<Boolean>) {
        fetcher.owner.request.saveResult!!(r.data)

        scope.emit(true)
    }
}

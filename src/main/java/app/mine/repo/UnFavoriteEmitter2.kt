/*
 * Passes a call's response data to the owner's configured saveCallResult hook, then emits true to
 * the scope.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.UnFavoriteVideoNetworkResource

internal class UnFavoriteEmitter2(
    private val owner: UnFavoriteVideoNetworkResource,
    private val result: ResponseResult<*>
) {

    suspend fun emit(scope: LiveDataScope<Boolean>) {
        // The !! throws when no hook is set, so true is not emitted.
        owner.owner.config.saveCallResult!!(result.data)
        scope.emit(true)
    }
}

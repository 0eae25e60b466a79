/*
 * Saves the video response through the owner's request, then emits true.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.FavoriteVideoNetworkSource

//发送数据
class FavoriteVideoStatusEmitter(private val owner: FavoriteVideoNetworkSource, private val r: ResponseResult<*>) {
    suspend fun LiveDataScope<Boolean>.emitStatus() {
        // The !! throws when saveResult is null, so true is emitted only after a save.
        owner.request.saveResult!!(r.b())
        emit(true)
    }
}

/*
 * Hands a favorite response's data to the owner's DAO success callback, then emits true to
 * LiveData observers.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.FavoriteNetworkCall

class FavoriteResultEmitter(
    private val owner: FavoriteNetworkCall,
    private val result: ResponseResult<Any>
) {
    suspend operator fun invoke(emit: LiveDataScope<Boolean>) {
        // The non-null assertion throws if no callback is set, so nothing is emitted in that case.
        val onSuccess = owner.repo.favoriteVideoDao.onSuccess!!
        onSuccess(result.data)
        emit.emit(true)
    }
}

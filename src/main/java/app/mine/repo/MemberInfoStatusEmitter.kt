/*
 * Saves the member-info response through the owner's request, then emits true.
 */
package app.mine.repo

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.MemberInfoNetworkSource

//发送数据
class MemberInfoStatusEmitter(private val owner: MemberInfoNetworkSource, private val r: ResponseResult<*>) {
    suspend fun LiveDataScope<Boolean>.emitStatus() {
        // The !! throws when saveResult is null, so no true is emitted then.
        owner.request.saveResult!!(r.b())
        emit(true)
    }
}

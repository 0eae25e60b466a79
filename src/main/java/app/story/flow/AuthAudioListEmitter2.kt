/*
 * Passes the data of an already received auth audio list response to a suspending handler and,
 * only after the handler returns, emits true.
 */
package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.AuthAudioListResult

class AuthAudioListEmitter2(
    private val handler: suspend (data: Any?) -> Unit,
    private val result: ResponseResult<AuthAudioListResult.DataBean>
) {

    suspend operator fun invoke(scope: LiveDataScope<Boolean>) {
        this.handler(this.result.data)
        scope.emit(true)
    }
}

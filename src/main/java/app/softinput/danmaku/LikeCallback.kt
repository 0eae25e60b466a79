/*
 * Reports the result of a like request to DanmakuDetailViewModel. Success posts state 3; failure
 * posts 4.
 */
package app.softinput.danmaku

import app.danmaku.loader.ResultCallback
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkActionResult
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuDetailViewModel

internal class LikeCallback(private val model: DanmakuDetailViewModel) :
    ResultCallback<DmkActionResult> {

    override fun onError(code: Int, message: String?) {
        // likeError is set before state 4 is posted, so observers read it; null becomes "".
        model.likeError = message ?: ""
        model.postResult(4)
    }

    override fun onSuccess(result: DmkActionResult) {
        model.postResult(3)
    }
}

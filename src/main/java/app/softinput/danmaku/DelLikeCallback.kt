package app.softinput.danmaku

import app.danmaku.loader.ResultCallback
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkActionResult
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuDetailViewModel

internal class DelLikeCallback(private val model: DanmakuDetailViewModel) :
    ResultCallback<DmkActionResult> {

    /**
     * delLikeError is set before state 10 is posted, so observers read it. A null message becomes an
     * empty string.
     */
    override fun onError(code: Int, message: String?) {
        model.delLikeError = message ?: ""
        model.postResult(10)
    }

    override fun onSuccess(result: DmkActionResult) {
        model.postResult(9)
    }
}

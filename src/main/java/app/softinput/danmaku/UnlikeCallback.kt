package app.softinput.danmaku

import app.danmaku.loader.ResultCallback
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkActionResult
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuDetailViewModel

internal class UnlikeCallback(private val model: DanmakuDetailViewModel) :
    ResultCallback<DmkActionResult> {

    /**
     * unlikeError is set before state 6 is posted, so observers read it. A null message becomes an
     * empty string.
     */
    override fun onError(code: Int, message: String?) {
        model.unlikeError = message ?: ""
        model.postResult(6)
    }

    override fun onSuccess(result: DmkActionResult) {
        model.postResult(5)
    }
}

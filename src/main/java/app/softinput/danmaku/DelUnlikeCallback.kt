package app.softinput.danmaku

import app.danmaku.loader.ResultCallback
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkActionResult
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuDetailViewModel

internal class DelUnlikeCallback(private val model: DanmakuDetailViewModel) :
    ResultCallback<DmkActionResult> {

    /**
     * delUnlikeError is set before state 12 is posted, so observers read it. A null message becomes
     * an empty string.
     */
    override fun onError(code: Int, message: String?) {
        model.delUnlikeError = message ?: ""
        model.postResult(12)
    }

    override fun onSuccess(result: DmkActionResult) {
        model.postResult(11)
    }
}

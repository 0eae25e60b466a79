/*
 * Reports the result of a report request to DanmakuDetailViewModel. Success posts state 7; failure
 * posts 8.
 */
package app.softinput.danmaku

import app.danmaku.loader.ResultCallback
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkActionResult
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuDetailViewModel

internal class ReportCallback(private val model: DanmakuDetailViewModel) :
    ResultCallback<DmkActionResult> {

    override fun onError(code: Int, message: String?) {
        // reportError is set before state 8 is posted, so observers read it; null becomes "".
        model.reportError = message ?: ""
        model.postResult(8)
    }

    override fun onSuccess(result: DmkActionResult) {
        model.postResult(7)
    }
}

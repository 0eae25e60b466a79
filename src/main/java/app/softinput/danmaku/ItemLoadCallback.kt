/*
 * Delivers the result of loading one danmaku item to DanmakuDetailViewModel. Success stores the
 * item and posts state 1; failure stores the message in itemError and posts 2.
 */
package app.softinput.danmaku

import app.danmaku.loader.ResultCallback
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuDetailViewModel

internal class ItemLoadCallback(private val model: DanmakuDetailViewModel) :
    ResultCallback<DanmakuItem> {

    override fun onError(code: Int, message: String?) {
        // A null message becomes an empty string.
        model.itemError = message ?: ""
        model.postResult(2)
    }

    override fun onSuccess(result: DanmakuItem) {
        this.model.run {
            // item is set before state 1 is posted, so observers see the new item.
            this.item = result
            postResult(1)
        }
    }
}

/*
 * Bridges a ResultCallback for one DanmakuItem into the view model: success stores the item and
 * posts 1, failure stores the message (empty when null) and posts 2 on valueLiveData.
 */
package app.danmaku.detail

import app.danmaku.loader.ResultCallback
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem
import com.seldatra.ilisten.danmaku.ui.DanmakuDetailAnswerViewModel

class DanmakuAnswerListener(private val viewModel: DanmakuDetailAnswerViewModel) :
    ResultCallback<DanmakuItem> {

    override fun onSuccess(danmakuItem: DanmakuItem) {
        viewModel.danmaku = danmakuItem
        viewModel.valueLiveData.postValue(1)
    }

    override fun onError(code: Int, message: String?) {
        viewModel.message = message ?: ""
        viewModel.valueLiveData.postValue(2)
    }

}

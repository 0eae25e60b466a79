package app.mine.login

import app.mine.repo.api.callback.ResultCallback
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.mine.viewmodel.PlayHistoryVM

class PlayHistoryApiCallback(val viewModel: PlayHistoryVM, val position: Int) : ResultCallback {
    override fun onError(code: Int, msg: String) {
        ToastUtils.show(msg)
    }

    override fun onSuccess(data: Any?) {
        // data must be a Boolean or the cast throws. Any successful reply updates the history at
        // position.
        val date = data as Boolean
        viewModel.updateHistory(position)

    }
}

/*
 * Handles the reply to a play-history request: an error shows its message as a toast, and success
 * tells PlayHistoryVM to update the entry at the stored position.
 */
package app.mine.login

import g.a.b.d.i.mine.api.callback.ResultCallback
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.mine.viewmodel.PlayHistoryVM

class PlayHistoryApiCallback(val viewModel: PlayHistoryVM, val position: Int) : ResultCallback<Any?> {
    override fun onError(code: Int, msg: String?) {
        ToastUtils.show(msg)
    }

    override fun onSuccess(data: Any?) {
        val date = data as Boolean
        viewModel.updateHistory(position)

    }
}

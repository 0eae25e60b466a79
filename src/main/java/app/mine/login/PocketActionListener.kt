/*
 * Network callback: on error it shows the message as a toast, and on success it tells the view
 * model to select its pocket id.
 */
package app.mine.login

import g.a.b.d.i.mine.api.callback.ResultCallback
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.mine.viewmodel.PocketViewModel

/**
 * 网络请求回调
 */
class PocketActionListener(
    private val viewModel: PocketViewModel,
    private val pocketId: Int
) :
    ResultCallback<Any?> {
    override fun onError(code: Int, msg: String?) {
        ToastUtils.show(msg)
    }

    override fun onSuccess(o: Any?) {
        val status = o as Boolean
        viewModel.selectPocket(pocketId)
    }
}

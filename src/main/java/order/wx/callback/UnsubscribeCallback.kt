/*
 * Posts the unsubscribe result to resultLiveData: code 100 with a success text, or 101 with the
 * server message or a local fallback; the data argument is ignored.
 */
package order.wx.callback

import app.AppRuntime
import com.seldatra.ilisten.order.R
import com.seldatra.ilisten.order.viewmodel.WxSubViewModel
import order.wx.api.RequestCallback

class UnsubscribeCallback(private val viewModel: WxSubViewModel) : RequestCallback<Void?> {
    override fun onError(code: Int, msg: String?) {
        val event = Pair(
            101,
            msg ?: AppRuntime.app().getString(R.string.order_un_subscribe_faild)
        )
        viewModel.resultLiveData.postValue(event)
    }

    override fun onSuccess(data: Void?) {
        val event = Pair(
            100,
            AppRuntime.app().getString(R.string.order_unsub_success)
        )
        viewModel.resultLiveData.postValue(event)
    }
}

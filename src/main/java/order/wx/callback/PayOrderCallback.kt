/*
 * Posts the outcome of creating a pay order to the view model's resultLiveData: 300 with the
 * PayRequest, or 301 with the server message or a local fallback text.
 */
package order.wx.callback

import app.AppRuntime
import com.seldatra.ilisten.order.R
import com.seldatra.ilisten.order.viewmodel.WxSubViewModel
import order.wx.api.RequestCallback
import pay.model.PayRequest

class PayOrderCallback(private val viewModel: WxSubViewModel) : RequestCallback<PayRequest> {
    override fun onError(code: Int, msg: String?) {
        val event = Pair(
            301,
            msg ?: AppRuntime.app().getString(R.string.order_gen_pay_order_faild)
        )
        // postValue may be called off the main thread.
        viewModel.resultLiveData.postValue(event)
    }

    override fun onSuccess(data: PayRequest) {
        val event = Pair(300, data)
        viewModel.resultLiveData.postValue(event)
    }
}

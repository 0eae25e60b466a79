package order.wx.callback

import app.AppRuntime
import com.seldatra.ilisten.order.R
import com.seldatra.ilisten.order.viewmodel.WxSubViewModel
import order.wx.api.RequestCallback
import order.wx.api.model.OrderInfoData

/**
 * An error, or an answer without an order id, posts code 201 with a message to resultLiveData;
 * an order id goes on to the subscribe request for the goods ([orderId] holds the goods id).
 */
class GenOrderCallback(
    private val viewModel: WxSubViewModel,
    private val orderId: String
) : RequestCallback<OrderInfoData> {

    /**
     * The localized string is used only when the server sends no message.
     */
    override fun onError(code: Int, msg: String?) {
        val event = Pair(
            201,
            msg ?: AppRuntime.app().getString(R.string.order_gen_order_id_faild)
        )
        // postValue may run off the main thread; only the latest pending value is delivered.
        viewModel.resultLiveData.postValue(event)
    }

    override fun onSuccess(data: OrderInfoData) {
        val id = data.orderId
        if (!id.isNullOrEmpty()) {
            viewModel.subscribe(orderId, id)
            return
        }
        val msg = AppRuntime.app().getString(R.string.order_gen_order_id_faild)
        val event = Pair(201, msg)
        viewModel.resultLiveData.postValue(event)
    }
}

/*
 * Handles the subscription-info reply by either posting code 101 with a message to resultLiveData
 * or starting an unsubscribe request. The request's answer flows through UnsubscribeRequest into
 * UnsubscribeCallback, which posts the final event to the same view model. Errors from the info
 * call use code 101 with the server message or a local fallback.
 */
package order.wx.callback

import app.AppRuntime
import app.common.PolicyHolder
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import com.seldatra.ilisten.order.R
import com.seldatra.ilisten.order.viewmodel.WxSubViewModel
import order.wx.api.RequestCallback
import order.wx.api.OrderApiConfig
import order.wx.api.UnsubscribeRequest
import order.wx.api.model.SubInfoData

class SubInfoCallback(private val viewModel: WxSubViewModel) : RequestCallback<SubInfoData> {
    override fun onError(code: Int, msg: String?) {
        val event = Pair(
            101,
            msg ?: AppRuntime.app().getString(R.string.order_get_subinfo_faild)
        )
        viewModel.resultLiveData.postValue(event)
    }

    override fun onSuccess(data: SubInfoData) {
        var clientSubId: String = "null"
        // When clientSubId is null or empty, no request is sent and code 101 with the
        // no-subscription text is posted.
        if (clientSubId.isNullOrEmpty()) {
            val event = Pair(
                101,
                AppRuntime.app().getString(R.string.order_no_subinfo)
            )
            viewModel.resultLiveData.postValue(event)
        } else {
            val url = "inside/api/v1/inner/subscribe"
            // Inside this block, calls resolve against OrderApiConfig; config comes from
            // PolicyHolder.defaultConfig.
            with(OrderApiConfig) {
                val request = HttpRequest("https://api.example", url)
                // The request config is set before execute, so the call runs with the default
                // policy.
                request.config = PolicyHolder.defaultConfig
                HttpClient2.execute(request, UnsubscribeRequest(UnsubscribeCallback(viewModel)))
            }
        }
    }
}

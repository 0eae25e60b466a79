/*
 * Reacts to WeChat entrust events that WxEntrustActivity receives as a pair of code and payload.
 * Code 100 refreshes membership, shows a toast and closes the activity. Code 200 sends the return
 * parameters to the server, and code 300 opens the pay page. Codes 101, 201 and 301 only show the
 * payload as a toast and close the activity. Any other code is ignored.
 */
package app.order.wx

import androidx.lifecycle.Observer
import app.common.util.JsonUtils
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import order.wx.api.PayResultRequest
import order.wx.callback.PayOrderCallback
import app.pay.PayManager
import app.ui.toast.ToastUtils
import pay.model.PayRequest
import com.seldatra.android.pay.ui.OrderPayingActivity
import com.seldatra.ilisten.order.WxEntrustActivity
import com.seldatra.ilisten.service.IMemberService

/**
 * 结果回调
 */
class WxEntrustResultObserver<T>(private val activity: WxEntrustActivity) :
    Observer<Pair<Int, Any?>> {
    /**
     * event.first selects the branch; event.second holds the toast message, the parameter map for
     * 200, or the PayRequest for 300.
     */
    override fun onChanged(event: Pair<Int, Any?>) {
        when (event.first) {
            100 -> {
                // The refresh is skipped when memberService is null.
                activity.memberService?.refreshMember()
                ToastUtils.show(event.second.toString())
                activity.finish()
            }

            101 -> {
                ToastUtils.show(event.second.toString())
                activity.finish()
            }

            200 -> {
                //拼接回跳参数并提交服务器
                val wxSubViewModel = activity.mWxSubViewModel
                val map = event.second as HashMap<String, String>
                val callback = PayOrderCallback(wxSubViewModel)
                val builder = StringBuilder(
                        "h5/subscribe/inner/params?"
                    )
                val stringBuilder = StringBuilder()
                // Only non-empty values are added, each followed by &, in HashMap iteration order,
                // so {a=1, b=} gives a=1& with a trailing &.
                for ((key, value) in map.entries) {
                    if (value.isNotEmpty()) {
                        stringBuilder.append("$key=$value&")
                    }
                }
                val path = builder.append(stringBuilder.toString()).toString()
                // The request adds _payWay=weixin, and its reply goes to a PayOrderCallback built
                // on the activity's subscription view model.
                HttpClient2.send(HttpRequest("https://app.example", path)
                    .apply {
                        addParam("_payWay", "weixin")
                    }, PayResultRequest(callback))
            }

            201 -> {
                ToastUtils.show(event.second.toString())
                activity.finish()
            }

            300 -> {
                //拉起支付页面
                PayManager.instance.appId = "WX_APP_ID_PLACEHOLDER"
                // The activity is registered with the pay manager before the pay page starts.
                PayManager.instance.activities.add(activity)
                // The payload is serialized to JSON and passed along with the weixin channel name.
                OrderPayingActivity.start(
                    activity,
                    "weixin",
                    JsonUtils.toJson(event.second as PayRequest)
                )
            }

            301 -> {
                ToastUtils.show(event.second.toString())
                activity.finish()
            }
        }
    }
}

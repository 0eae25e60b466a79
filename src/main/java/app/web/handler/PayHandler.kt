/*
 * Implements the "pay" bridge namespace. "launch" stores the web callback, registers a PayListener
 * with PayManager and starts the pay flow, while "result" sets the host activity's result from the
 * raw params. Outcomes travel from PayListener to PayResultCallback, which answers the stored
 * callback and removes it from pendingCallbacks. "launch" sends no immediate reply; the page hears
 * back only when a pay event arrives.
 */
package app.web.handler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import app.AppInfo
import app.common.util.JsonUtils
import app.pay.PayManager
import app.pay.data.PayMethodListType
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import com.seldatra.android.browser.handler.ResData
import com.seldatra.android.pay.PayParams
import com.seldatra.android.pay.ui.OrderPayingActivity
import org.json.JSONObject

class PayHandler : BridgeHandler {
    override fun name(): String {
        return "pay"
    }

    /**
     * Holds strong references keyed by "ck_" plus elapsed-realtime milliseconds. An entry is
     * cleared only when PayResultCallback handles its result.
     */
    val pendingCallbacks = HashMap<String, BridgeCallback>()

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        if (action == null) {
            callback.respond(ResData.unsupported("pay.null").toString())
            return
        }

        when (action) {
            // 返回结果
            "result" -> {
                var data: Bundle? = null
                params?.let {
                    data = Bundle().apply {
                        putString("data", params)
                    }
                }
                // This action sets the host result but neither responds to the callback nor closes
                // the host.
                router.setResult(Activity.RESULT_OK, data)
            }

            // 启动支付
            "launch" -> {
                val data = JSONObject(params ?: "{}")

                // 同步回调到web页面
                val key = "ck_${SystemClock.elapsedRealtime()}"
                pendingCallbacks[key] = callback

                // 监听支付结果
                var resultCallback = PayResultCallback(this, key, router)
                val listener = PayListener(resultCallback)
                PayManager.instance().listeners.add(listener)

                val context: Context = AppInfo.application
                // 支付参数
                val payMethod = data.optString("payMethod", null)
                val thirdParams = data.optString("_3rdParams", null)
                // 使用第三方支付参数直接支付
                if (thirdParams != null) {
                    OrderPayingActivity.startWithThirdParams(context, payMethod, thirdParams)
                    return
                }

                val payParams = PayParams()
                payParams.order = data.optString("order", null)
                payParams.payMethod = payMethod

                // 传入支付方式列表
                if (TextUtils.isEmpty(payMethod) && data.has("payMethods")) {
                    val payMethods = JsonUtils.fromJson<List<String>>(data.optJSONArray("payMethods").toString(), PayMethodListType().getType())
                    payParams.payMethods = payMethods
                }

                // 启动支付页
                val payIntent = Intent(context, OrderPayingActivity::class.java)
                payIntent.putExtra("_-_order_params_-_", payParams)
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                context.startActivity(payIntent)
            }
            else -> {
                callback.respond(ResData.unsupported("pay").toString())
            }
        }
    }

    override fun release() {
    }
}

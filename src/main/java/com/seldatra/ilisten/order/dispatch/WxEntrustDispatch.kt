/*
 * Handles the WeChat entrust route by reading p, proId and from out of a JSON "data" bundle string
 * or the URL query. When those pass the checks, it opens "/order/wxentrust" through ARouter. It
 * then waits on the message bus channel "dd_wx_entrust_result" and hands the first result to the
 * caller's callback. Bad input is reported at once through the callback with -1 and an "err"
 * message.
 */
package com.seldatra.ilisten.order.dispatch

import event.EventBus as MessageBus

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.CodeResultCallback
import com.seldatra.ilisten.base.router.DispatchWithCallback
import com.seldatra.ilisten.base.router.RouteScheme

import java.lang.ref.WeakReference

import org.json.JSONObject

class WxEntrustDispatch(scheme: RouteScheme) : DispatchWithCallback(scheme) {

    /**
     * Held weakly so this handler does not keep the caller alive; it is cleared after the first
     * delivered result.
     */
    private var mCallback: WeakReference<CodeResultCallback<JSONObject>?>? = null

    override fun handle(activity: Context, data: Bundle?, extras: Bundle?) {
        val json = data?.getString("data", null)?.let { runCatching { JSONObject(it) }.getOrNull() }
        // A non-empty JSON "data" string in the bundle wins over the URL query. Malformed JSON
        // is treated as absent.
        val params = getParams(json) ?: getUrlParams()
        if (params == null) {
            callback?.onResult(-1, JSONObject().apply { put("err", "params null") })
            return
        }

        val p = params[0]
        val proId = params[1]
        val from = params[2]

        // proId is required only when p is neither "1" nor "0". For example, p="2" with no proId
        // is rejected, while p="1" with no proId goes ahead.
        if (p != "1" && p != "0" && proId.isNullOrEmpty()) {
            callback?.onResult(-1, JSONObject().apply { put("err", "params.proId null") })
            return
        }

        // Stored before navigating so that a result arriving on the bus reaches this caller.
        mCallback = WeakReference(callback)
        ARouter.getInstance().build("/order/wxentrust")
            .withString("p", p)
            .withString("proId", proId)
            .withString("from", from)
            .navigation(activity)
        observer(activity)
    }

    private fun observer(context: Context?) {
        (context as? LifecycleOwner?)?.let {
            MessageBus.get<Pair<Int, JSONObject?>>("dd_wx_entrust_result")
                .observe(it) { r ->
                    mCallback?.get()?.onResult(r.first, r.second)
                    // Clearing the reference means later results on the channel reach no callback.
                    unobserved()
                }
        }
    }

    private fun unobserved() {
        mCallback?.clear()
    }

    private fun getUrlParams(): Array<String?>? {
        // With no query this returns null, and handle then reports "params null".
        if (!scheme.hasQuery()) return null
        val p = scheme.getParam("p")
        val proId = scheme.getParam("proId")
        val from = scheme.getParam("from")
        return arrayOf(p, proId, from)
    }

    private fun getParams(json: JSONObject?): Array<String?>? {
        // An empty JSON object counts as absent, so handle falls back to the URL query.
        if (json == null || json.length() <= 0) return null
        val p = json.optString("p", null)
        val proId = json.optString("proId", null)
        val from = json.optString("from", null)
        return arrayOf(p, proId, from)
    }
}

/*
 * Opens the /order/wxentrust route and reports the outcome to a listener the caller supplies.
 * handleWithCallback reads p, proId and from from a JSON object first and from the scheme query
 * second, then checks them. It then navigates and listens on the "dd_wx_entrust_result" event.
 * Until the first result arrives, the listener is held both weakly and strongly; after that, both
 * references are cleared. handle does nothing, so callers must use handleWithCallback.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import app.ResultListener
import event.EventBus
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * 微信免密支付 scheme
 * p / proId / from
 * 结果处理
 */
class WxEntrustDispatch(scheme: Scheme) : Dispatch(scheme) {

    /**
     * Weak reference through which the event observer reaches the listener.
     */
    var mCallback: WeakReference<ResultListener<JSONObject>>? = null

    /**
     * Strong reference that keeps the listener reachable while the flow runs, because the weak
     * reference alone would not.
     */
    private var mHeldCallback: ResultListener<JSONObject>? = null

    /**
     * 从外部json中获取参数
     */
    private fun getParams(json: JSONObject?): Array<String?>? {
        // A null or empty object returns null, so the caller falls back to the URL query.
        if (json == null || json.length() <= 0) {
            return null
        }
        val p = json.optString("p", null)
        val proId = json.optString("proId", null)
        val from = json.optString("from", null)
        return arrayOf(p, proId, from)
    }

    /**
     * 从url中获取参数
     */
    private fun getUrlParams(): Array<String?>? {
        // Without a query string, this gives null and the request fails with "params null".
        if (!scheme.hasQuery()) {
            return null
        }
        val p = scheme.getParam("p")
        val proId = scheme.getParam("proId")
        val from = scheme.getParam("from")
        return arrayOf(p, proId, from)
    }

    private fun observer(context: Context) {
        // The observer is bound to this lifecycle owner. A context that is not a LifecycleOwner
        // registers no observer, so its listener gets no result.
        if (context is LifecycleOwner) {
            EventBus.get<Pair<*, *>>("dd_wx_entrust_result").observe(
                context, object : Observer<Pair<*, *>> {
                    override fun onChanged(t: Pair<*, *>) {
                        // The event's first item is cast to the result code and its second to the
                        // JSON body. A listener that has already been collected is skipped.
                        mCallback?.get()?.onResult(t.first as Int, t.second as JSONObject)
                        // Clears both references after the first delivery, so later events reach
                        // no listener.
                        unobserved()
                    }
                })
        }
    }

    private fun unobserved() {
        mCallback?.clear()
        mHeldCallback = null
    }

    override fun handle(activity: Context) {

    }

    fun handleWithCallback(activity: Context, json: JSONObject?, callback: ResultListener<JSONObject>) {
        // 1.优先从外部传参
        var arrParams = getParams(json)
        if (arrParams == null) {
            // 2.外部没传参，从 url 中解出
            arrParams = getUrlParams()
        }
        if (arrParams == null) {
            // When neither source gives parameters, the listener gets -1 with an err message and
            // no navigation happens.
            callback.onResult(-1, JSONObject().apply { put("err", "params null") })
            return
        }
        val p = arrParams[0]
        val proId = arrParams[1]
        val from = arrParams[2]
        // 3.p 不为 [0/1] 时，校验 proId
        if (p != "1" && p != "0" && proId.isNullOrEmpty()) {
            callback.onResult(-1, JSONObject().apply { put("err", "params.proId null") })
            return
        }
        mCallback = WeakReference(callback)
        mHeldCallback = callback
        ARouter.getInstance().build("/order/wxentrust")
            .withString("p", p)
            .withString("proId", proId)
            .withString("from", from)
            .navigation(activity)
        observer(activity)
    }
}

/*
 * Runs a WeChat payment or pre-entrust request for a payment page and turns the SDK's response
 * into BaseProcessor's success, cancel or failure notifications. invoke parses the JSON
 * parameters, stores the app id in the shared WxPayHelper, builds the SDK API and result callback
 * in init, checks support, then sends a pre-entrust webview request or a PayReq. Responses arrive
 * only through the WxPayHelper singleton's callback, so the processor that ran init last receives
 * them until detach clears it. The static isWaiting4WxResp flag is set by notifyPaying and cleared
 * by every outcome or page destroy, and lets onPageResume fail a payment when the page returns
 * without a response.
 */
package com.seldatra.android.pay

import page.PageLifecycle

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

import com.google.gson.annotations.SerializedName
import app.common.util.JsonUtils
import com.seldatra.android.CodeResultCallback
import com.seldatra.android.pay.biz.processor.BaseProcessor
import com.seldatra.android.pay.weixin.R
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.Serializable
import java.util.HashMap

import payutil.PayErrorCode
import payutil.PayLog

@Keep
open class WeixinProcessor(context: FragmentActivity, synchronousTrade: Boolean?) :
    BaseProcessor(context, synchronousTrade), PageLifecycle {
    /**
     * Set by onPagePause and cleared by onPageResume; the delayed resume check reads it, so a page
     * paused again within 600 ms is not failed.
     */
    private var isPaused = false

    private fun genPayReq(params: WxParams): PayReq {
        val payReq = PayReq()
        payReq.appId = params.wxAppid
        payReq.partnerId = params.wxPartnerid
        payReq.prepayId = params.wxPrepayid
        payReq.packageValue = params.wxPackage
        payReq.nonceStr = params.wxNoncestr
        payReq.timeStamp = params.wxTimestamp
        payReq.sign = params.wxSign
        return payReq
    }

    /**
     * Builds an open-business webview request carrying the pre-entrust id under the
     * pre_entrustweb_id query key; invoke uses it only when preEntrustWebId is non-empty.
     */
    private fun genPreEntrustReq(webId: String): BaseReq {
        val req = WXOpenBusinessWebview.Req()
        req.businessType = 12
        val info: HashMap<String, String> = HashMap()
        info["pre_entrustweb_id"] = webId
        req.queryInfo = info
        return req
    }

    /**
     * Runs on each invoke and must follow the appId assignment there: creates and registers a
     * fresh IWXAPI for that id, then replaces the shared helper's callback with one bound to this
     * processor.
     */
    private fun init() {
        iwxapi = WXAPIFactory.createWXAPI(activity, WxPayHelper.sharedInstance.appId)
        iwxapi?.registerApp(WxPayHelper.sharedInstance.appId)
        wxPayHelper = WxPayHelper.sharedInstance
        wxPayHelper?.setCallback(CodeResultCallback { code: Int, resp: BaseResp? ->
            if (resp == null) {
                notifyPayFailed(
                    genErrorCode(ERR_RESULT),
                    R.string.pay_err_wx_resp_null
                )
                return@CodeResultCallback
            }

            // User cancel reports cancel and ERR_OK reports success with an empty result. Any
            // other code falls through to a failure carrying the code as text (-1 gives "-1") and
            // the SDK's errStr.
            when (resp.errCode) {
                ErrCode.ERR_USER_CANCEL -> {
                    notifyPayCanceled()
                    return@CodeResultCallback
                }

                ErrCode.ERR_OK -> {
                    if (wxParams != null) {
                        notifyPaySuccess("")
                        return@CodeResultCallback
                    }

                    notifyPaySuccess("")
                    return@CodeResultCallback
                }

                else -> {}
            }

            notifyPayFailed(genErrorCode(ERR_RESULT, resp.errCode.toString() + ""), resp.errStr)
        })
    }

    /**
     * False when init has created no API or when the installed app reports a support level below
     * the minimum; invoke then fails with ERR_UNSUPPORTED.
     */
    private fun supportPay(): Boolean {
        return iwxapi != null && iwxapi!!.getWXAppSupportAPI() >= 0x22000001
    }

    private var iwxapi: IWXAPI? = null

    private var wxPayHelper: WxPayHelper? = null

    override val errorCodePrefix: Int
        get() = PayErrorCode.PREFIX_WEIXIN

    private var wxParams: WxParams? = null

    class WxParams : Serializable {
        @SerializedName("pre_entrustweb_id")
        val preEntrustWebId: String? = null

        @SerializedName("appid")
        val wxAppid: String? = null

        @SerializedName("noncestr")
        val wxNoncestr: String? = null

        @SerializedName("package")
        val wxPackage: String? = null

        @SerializedName("partnerid")
        val wxPartnerid: String? = null

        @SerializedName("prepayid")
        val wxPrepayid: String? = null

        @SerializedName("sign")
        val wxSign: String? = null

        @SerializedName("timestamp")
        val wxTimestamp: String? = null
    }

    /**
     * Process-wide holder shared by every processor: each invoke overwrites appId, and the single
     * callback slot means a later init replaces an earlier processor's callback.
     */
    class WxPayHelper {
        var appId: String = ""
        private var callback: CodeResultCallback<BaseResp>? = null
        fun setCallback(callback: CodeResultCallback<BaseResp>?) {
            this.callback = callback
        }

        fun clearCallback() {
            callback = null
        }

        /**
         * Forwards the response with a fixed code of 1, which the processor's callback ignores;
         * with no callback registered the response is dropped.
         */
        fun dispatchResult(resp: BaseResp?) {
            if (callback != null) {
                callback!!.onResult(1, resp)
            }
        }

        companion object {
            private val instance: Lazy<WxPayHelper> = lazy { WxPayHelper() }
            val sharedInstance: WxPayHelper
                get() = instance.value
        }
    }

    override val paymentMethod: String
        get() = "weixin"

    /**
     * Map values that are Double are truncated to Int before serialising, so 1700000000.0 becomes
     * 1700000000 and 3.9 becomes 3. Only values are replaced, so writing while iterating the keys
     * adds or removes none. Other data is serialised as is.
     */
    override fun adapt3rdPayParams(payMethod: String, data: Any?): String {
        return if (data is Map<*, *>) {
            val intData = data.toMutableMap()

            for (key in intData.keys) {
                val value = intData[key]
                if (value is Double) {
                    intData[key] = value.toInt()
                }
            }

            JsonUtils.toJson(intData)
        } else JsonUtils.toJson(data)
    }

    /**
     * A parse failure or empty appid fails with ERR_PARAM_NULL before anything else runs. A false
     * from sendReq fails with ERR_CHECK_FAILED; otherwise the outcome arrives later through the
     * callback set in init.
     */
    override fun invoke(wxParams: String) {
        val params = JsonUtils.fromJson(wxParams, WxParams::class.java)
        if (params != null && !params.wxAppid.isNullOrEmpty()) {
            this.wxParams = params
            WxPayHelper.sharedInstance.appId = params.wxAppid!!

            init()

            if (!supportPay()) {
                return notifyPayFailed(genErrorCode(ERR_UNSUPPORTED), R.string.pay_err_wx_no_support)
            }

            val req = if (!params.preEntrustWebId.isNullOrEmpty()) {
                genPreEntrustReq(params.preEntrustWebId)
            } else {
                genPayReq(params)
            }
            if (!iwxapi!!.sendReq(req)) {
                notifyPayFailed(genErrorCode(ERR_CHECK_FAILED), R.string.pay_err_wx_check_failed)
            }
        } else {
            notifyPayFailed(genErrorCode(ERR_PARAM_NULL), R.string.pay_err_param_null)
        }
    }

    override fun onPageNewIntent(context: Activity) {
        PayLog.debug { "OrderPayingActivity, onNewIntent, isWaiting4WxResp=" + isWaiting4WxResp }
    }

    override fun onPageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<PageLifecycle>.onPageResult(requestCode, resultCode, data)
    }

    /**
     * If a response is still pending on resume, waits 600 ms on the main thread. If the page was
     * not paused again and no outcome has cleared the flag, it fails with ERR_PAY_PAUSED and
     * finishes the page.
     */
    override fun onPageResume(context: Activity) {
        isPaused = false
        PayLog.debug { "OrderPayingActivity, onResume, isWaiting4WxResp=" + isWaiting4WxResp }
        if (isWaiting4WxResp) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isPaused) {
                    PayLog.debug { "OrderPayingActivity, onResume, waiting 600ms, isWaiting4WxResp=" + isWaiting4WxResp }
                    if (isWaiting4WxResp) {
                        isWaiting4WxResp = false
                        notifyPayFailed(genErrorCode(ERR_PAY_PAUSED), context.getString(R.string.pay_err_wx_paused))
                        context.finish()
                    }
                }
            }, 600)
        }
    }

    override fun onPagePause(context: Activity) {
        isPaused = true
        PayLog.debug { "OrderPayingActivity, onPause, isWaiting4WxResp=" + isWaiting4WxResp }
    }

    override fun onPageDestroy(context: Activity) {
        isWaiting4WxResp = false
    }

    /**
     * Sets the pending flag before the base notification, while the outcome overrides below clear
     * it only after theirs.
     */
    override fun notifyPaying() {
        isWaiting4WxResp = true
        super.notifyPaying()
    }

    override fun notifyPaySuccess(payResult: String?) {
        super.notifyPaySuccess(payResult)
        isWaiting4WxResp = false
    }

    override fun notifyPayFailed(errCode: String?, errMsg: String?) {
        super.notifyPayFailed(errCode, errMsg)
        isWaiting4WxResp = false
    }

    override fun notifyPayCanceled() {
        super.notifyPayCanceled()
        isWaiting4WxResp = false
    }

    /**
     * Removes this processor's callback from the shared helper and detaches the SDK API before the
     * base detach, so later responses no longer reach this processor.
     */
    override fun detach() {
        wxPayHelper?.clearCallback()
        wxPayHelper = null

        iwxapi?.detach()
        iwxapi = null

        super.detach()
    }

    companion object {
        // 错误码
        private const val ERR_PARAM_NULL = 201
        /**
         * Codes run consecutively from 201: unsupported 202, check failed 203, result 204, paused
         * 205.
         */
        private const val ERR_UNSUPPORTED = ERR_PARAM_NULL + 1
        private const val ERR_CHECK_FAILED = ERR_UNSUPPORTED + 1
        private const val ERR_RESULT = ERR_CHECK_FAILED + 1
        private var ERR_PAY_PAUSED = ERR_RESULT + 1

        /**
         * Static, so it is shared by every processor instance and outlives any one page;
         * onPageDestroy resets it.
         */
        var isWaiting4WxResp = false
    }
}

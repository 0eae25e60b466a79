/*
 * Receives WeChat open SDK requests and responses through the Umeng callback activity. It forwards
 * the withhold-related ones to the order service's onOrderResult. After that, each request and
 * response is still passed to the base class.
 */
package com.seldatra.ilisten.order

import android.os.Bundle

import com.seldatra.ilisten.service.IOrderService
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.umeng.socialize.weixin.view.WXCallbackActivity

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt

import router.RouterHelper

class WXEntryActivity : WXCallbackActivity(), CancelAdapt {
    override fun onCreate(savedInstanceState: Bundle?) {
        AutoSize.cancelAdapt(this)
        super.onCreate(savedInstanceState)
    }

    override fun onReq(baseReq: BaseReq) {
        if (baseReq.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            handlePapayRequest(baseReq as ShowMessageFromWX.Req)
        }
        super.onReq(baseReq)
    }

    override fun onResp(baseResp: BaseResp) {
        // Only responses of this type with businessType 12 reach the order service; all others go
        // straight to the base class.
        if (baseResp is WXOpenBusinessWebview.Resp &&
            baseResp.businessType == 12) {
            handleResp(baseResp)
        }
        super.onResp(baseResp)
    }

    /**
     * 免密支付授权 回调 结果处理
     */
    fun handleResp(baseResp: BaseResp) {
        RouterHelper.serviceOrNull(IOrderService::class.java)?.onOrderResult(baseResp)
    }

    /**
     * 处理 免密代扣 请求
     */
    fun handlePapayRequest(request: ShowMessageFromWX.Req) {
        // A request with no message or no media object is ignored here and only handled by
        // super.onReq.
        val message = request.message
        if (message?.mediaObject != null) {
            val obj = message.mediaObject
            if ("from=weixin_papay" == (obj as WXAppExtendObject).extInfo) {
                // A new empty Resp is sent, so the order service gets no fields from the WeChat
                // request itself.
                RouterHelper.serviceOrNull(IOrderService::class.java)?.onOrderResult(WXOpenBusinessWebview.Resp())
            }
        }
    }
}

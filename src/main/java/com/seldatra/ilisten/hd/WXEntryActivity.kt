/*
 * Receives WeChat Open SDK callbacks on top of the Umeng callback activity and forwards
 * payment-related results to WeixinProcessor's shared WxPayHelper. Both callbacks run their own
 * check first and then always pass the request or response on to the superclass.
 */
package com.seldatra.ilisten.hd

import android.os.Bundle
import com.seldatra.android.pay.WeixinProcessor
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.umeng.socialize.weixin.view.WXCallbackActivity
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt

/**
 * 回调界面
 */

class WXEntryActivity : WXCallbackActivity(), CancelAdapt {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Screen adaptation is cancelled before super.onCreate so no scaling applies to this
        // screen.
        AutoSize.cancelAdapt(this)
        super.onCreate(savedInstanceState)
    }

    override fun onReq(req: BaseReq) {
        when (req.type) {
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
                val showReq: ShowMessageFromWX.Req = req as ShowMessageFromWX.Req
                val wxMediaMessage: WXMediaMessage? = showReq.message
                if (wxMediaMessage?.mediaObject != null) {
                    val obj: WXAppExtendObject = wxMediaMessage.mediaObject as WXAppExtendObject
                    // A message whose extInfo is exactly "from=weixin_papay" is reported to the
                    // pay helper as a new, empty business webview response.
                    if ("from=weixin_papay" == obj.extInfo) {
                        val result = WXOpenBusinessWebview.Resp()
                        WeixinProcessor.WxPayHelper.sharedInstance.dispatchResult(result)
                    }

                }
            }
        }

        super.onReq(req)
    }

    override fun onResp(resp: BaseResp?) {
        // Only business webview responses with businessType 12 are forwarded; other responses
        // reach only the superclass.
        if (resp is WXOpenBusinessWebview.Resp && resp.businessType == 12) {
            WeixinProcessor.WxPayHelper.sharedInstance.dispatchResult(resp)
        }

        super.onResp(resp)
    }

}

/*
 * Runs a WeChat entrust payment or subscription from the route arguments and reports how it ended
 * on the "dd_wx_entrust_result" event bus channel. It first checks login and arguments. It then
 * picks one of three request paths by type, each of which feeds WxSubViewModel, whose
 * resultLiveData is observed by WxEntrustResultObserver. The pay callbacks onSuccess, onCancel and
 * onError each post a code with the view model's orderId and close the screen. So the view model
 * must be set up in onCreate before any pay callback arrives.
 */
package com.seldatra.ilisten.order

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.order.viewmodel.WxSubViewModel
import com.seldatra.ilisten.service.IMemberService
import event.EventBus
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import app.pay.PayManager
import app.pay.event.PayEventListener
import app.pay.event.PayEvents as PayHelper
import app.common.PolicyHolder as NetConfig
import app.settings.SettingsAccessor
import app.ui.toast.ToastUtils
import app.order.wx.WxEntrustResultObserver
import order.wx.callback.GenOrderCallback
import order.wx.callback.SubInfoCallback
import order.wx.api.OrderInfoRequest as OrderResponseHandler
import order.wx.api.SubInfoRequest as SubInfoResponseHandler
import org.json.JSONObject

@Route(path = "/order/wxentrust")
class WxEntrustActivity : BaseActivity(R.layout.order_activity_wxentrust_layout), PayEventListener {

    companion object {
        /**
         * Result code posted on cancel; success posts 1 and error posts -1.
         */
        const val defaultCode = 0
    }

    @JvmField
    @Autowired(name = "/mine/member")
    var memberService: IMemberService? = null

    lateinit var mWxSubViewModel: WxSubViewModel

    @JvmField
    @Autowired(name = "proId")
    var goodsId: String = ""

    @JvmField
    @Autowired(name = "p")
    var type: String = ""

    override fun onError(code: String?, message: String?) {
        ToastUtils.show(message)
        EventBus.create<Pair<Int, JSONObject>>("dd_wx_entrust_result")
            .post(Pair((-1), JSONObject().apply {
                put("orderId",mWxSubViewModel.orderId)
            }))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate fills the autowired fields before anything in onCreate
        // reads them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        val settings = SettingsAccessor.provider
        // A missing settings provider is handled the same as being logged out.
        if (settings ==null || !settings.isLoggedIn()) {
            ToastUtils.show(getString(R.string.order_tips_need_login))
            finish()
            return
        }
        // Passes when type is "0" or goodsId is non-empty; for example type "1" with an empty
        // goodsId is rejected.
        if (!("0" == type || !TextUtils.isEmpty(goodsId))) {
            ToastUtils.show(getString(R.string.order_tips_parms_error))
            finish()
            return
        }
        // Must run before the pay callbacks, because they read orderId from this view model.
        mWxSubViewModel = ViewModelProvider(this).get(WxSubViewModel::class.java)

        mWxSubViewModel.resultLiveData.observe(this, WxEntrustResultObserver<Any>(this))

        // Type "0" fetches subscribe info by GET, type "1" subscribes directly, and any other type
        // first creates an order by POST with the goods id.
        if ("0" == type) {
            val callback = SubInfoCallback(mWxSubViewModel)
            val request = HttpRequest("https://open.example", "inside/api/v1/inner/subscribe")
            request.options = NetConfig.defaultOptions
            HttpClient2.get(request, SubInfoResponseHandler(callback))
        } else if ("1" == type) {
            // No order id is passed, so subscribe clears any stored orderId.
            mWxSubViewModel.subscribe(goodsId, null)
        } else {
            val callback = GenOrderCallback(mWxSubViewModel, goodsId)
            val request = HttpRequest("https://open.example", "inside/api/v1/inner/order")
            request.addParam("goods_id", goodsId)
            request.options = NetConfig.defaultOptions
            HttpClient2.post(request, OrderResponseHandler(callback))
        }
    }

    override fun onDestroy() {
        //微信支付重置AppId
        PayManager.getInstance().appId = "YOUR_WECHAT_APP_ID"
        // Stops this activity from receiving further pay events once it is gone.
        PayManager.getInstance().listeners.remove(this)
        super.onDestroy()
    }

    override fun onCancel() {
        ToastUtils.show(getString(R.string.order_pay_cancel))
        EventBus.create<Pair<Int, JSONObject>>("dd_wx_entrust_result")
            .post(Pair(defaultCode,JSONObject().apply {
                put("orderId",mWxSubViewModel.orderId)
            }))
        finish()
    }

    override fun onSuccess(payType: String?) {
        // The member service is optional, so the refresh is skipped when it was not injected.
        memberService?.refreshMember()
        EventBus.create<Pair<Int, JSONObject>>("dd_wx_entrust_result")
            .post(Pair(1,JSONObject().apply {
                put("orderId",mWxSubViewModel.orderId)
            }))
        finish()
    }

    override fun register() {
        PayHelper.register(this)
    }
}

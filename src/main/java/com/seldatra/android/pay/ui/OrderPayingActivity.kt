/*
 * Runs one payment and reports a single outcome to PayManager. onCreate reads PayParams from the
 * intent and tells PayManager the payment started. It then picks a processor by payMethod; when
 * the processor and its parameters exist, the activity becomes its listener and invokes it, and
 * otherwise it fails at once. Lifecycle calls are passed on to processors that also implement
 * PageLifecycle. The finished flag lets only the first of success, failure, cancel or destroy
 * reach PayManager.
 */
package com.seldatra.android.pay.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.pay.PayManager
import app.ui.toast.ToastUtils
import com.seldatra.android.pay.AlipayProcessor
import com.seldatra.android.pay.PayParams
import com.seldatra.android.pay.WeixinProcessor
import com.seldatra.android.pay.biz.processor.BaseProcessor
import com.seldatra.android.pay.weixin.R
import page.PageLifecycle

/**
 * The payment screen: pays [PayParams] with the processor of its pay method ("weixin", "alipay")
 * and the method's parameters from the server (_3rdParams), tells the outcome to [PayManager] and
 * closes. A method without a processor, or no parameters, fails at once.
 */
class OrderPayingActivity : FragmentActivity(), BaseProcessor.PayListener {

    companion object {
        const val EXTRA_PARAMS = "_-_order_params_-_"

        // No processor for the pay method, or no parameters for it.
        const val ERR_NO_PAY = "-1"

        fun start(context: Context, params: PayParams?) {
            val intent = Intent(context, OrderPayingActivity::class.java)
            intent.putExtra(EXTRA_PARAMS, params)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun start(context: Context, payMethod: String?, thirdParams: String?) {
            start(context, PayParams().apply {
                this.payMethod = payMethod
                this._3rdParams = thirdParams
            })
        }

        fun startWithThirdParams(context: Context, payMethod: String?, thirdParams: String?) {
            start(context, payMethod, thirdParams)
        }
    }

    private var processor: BaseProcessor? = null

    private var params: PayParams? = null

    /**
     * Set by the first outcome. Later callbacks, and the close report in onDestroy, then send
     * nothing more to PayManager.
     */
    private var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val p = intent.getSerializableExtra(EXTRA_PARAMS) as? PayParams
        params = p
        PayManager.getInstance().onPayStarted()
        val processor = when (p?.payMethod) {
            "weixin" -> WeixinProcessor(this, null)
            "alipay" -> AlipayProcessor(this, null)
            else -> null
        }
        val thirdParams = p?._3rdParams
        if (processor == null || thirdParams.isNullOrEmpty()) {
            // The early failure goes through onPayFailed like any other, so PayManager hears it
            // and the screen finishes. An unknown or missing method is reported with an empty
            // name.
            onPayFailed(p?.payMethod ?: "", ERR_NO_PAY, getString(R.string.pay_err_param_null))
            return
        }
        this.processor = processor
        processor.listener = this
        // This activity doesn't override onPaying, so the listener side of this call does nothing
        // here.
        processor.notifyPaying()
        processor.invoke(thirdParams)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        (processor as? PageLifecycle)?.onPageNewIntent(this)
    }

    override fun onResume() {
        super.onResume()
        (processor as? PageLifecycle)?.onPageResume(this)
    }

    override fun onPause() {
        (processor as? PageLifecycle)?.onPagePause(this)
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (processor as? PageLifecycle)?.onPageResult(requestCode, resultCode, data)
    }

    /**
     * The processor hears about the destroy before it is detached. detach clears its listener and
     * activity, so results that arrive later reach no one.
     */
    override fun onDestroy() {
        (processor as? PageLifecycle)?.onPageDestroy(this)
        processor?.detach()
        processor = null
        // Destroyed without an outcome: PayManager is told the screen closed instead.
        if (!finished) {
            finished = true
            PayManager.getInstance().notifyClosed()
        }
        super.onDestroy()
    }

    override fun onPaySuccess(method: String, payResult: String?) {
        if (finished) return
        finished = true
        PayManager.getInstance().notifySuccess(method, payResult)
        finish()
    }

    override fun onPayFailed(method: String, errCode: String?, errMsg: String?) {
        if (finished) return
        finished = true
        // The error text is toasted only when the params ask for it and the text is not empty.
        if (params?.isToastResult == true && !errMsg.isNullOrEmpty()) {
            ToastUtils.show(errMsg)
        }
        PayManager.getInstance().notifyFailed(errCode, errMsg)
        finish()
    }

    override fun onPayCanceled(method: String) {
        if (finished) return
        finished = true
        // A cancel reports the order from the params, not the pay method.
        PayManager.getInstance().notifyCanceled(params?.order)
        finish()
    }
}

/*
 * Runs an Alipay payment for BaseProcessor. invoke checks the order string, runs PayTask.payV2
 * through AsyncRunner, and maps the returned status to success, cancel or failure notifications.
 * PayResult reads the resultStatus, result and memo keys from the map the SDK returns. detach
 * clears mPayTask, so a background call after detach skips the payment and gets a PayResult with
 * null fields, which is reported as a failure.
 */
package com.seldatra.android.pay

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import asynctask.AsyncCallback
import com.alipay.sdk.app.PayTask
import com.seldatra.android.AsyncRunner
import com.seldatra.android.pay.alipay.R
import com.seldatra.android.pay.biz.processor.BaseProcessor

/**
 * 支付流程（支付宝）
 *  -> 获取 aliParams（外部获取）
 * 1. invoke({aliParams})
 * 2. PayTask.payV2()
 * 3. 回调通知
 */
@Keep
class AlipayProcessor(activity: FragmentActivity, clearResultCache: Boolean?) :
    BaseProcessor(activity, clearResultCache) {

    private var mPayTask: PayTask? = null

    override fun detach() {
        mPayTask = null
        super.detach()
    }

    override val paymentMethod: String get() {
        return "alipay"
    }

    override val errorCodePrefix: Int get() {
        return errorcode.ErrorCodes.ALIPAY_PREFIX
    }

    /**
     * @param aliParams aliPayParams
     * */
    override fun invoke(aliParams: String) {
        // 支付 SDK
        mPayTask = PayTask(activity)
        // 参数 用于调用支付宝支付接口的参数
        if (TextUtils.isEmpty(aliParams)) {
            // An empty order string fails before any SDK call, with a code built from
            // ERR_PARAM_NULL.
            notifyPayFailed(genErrorCode(ERR_PARAM_NULL), R.string.pay_err_ali_param_null)
            return
        }

        AsyncRunner.execute(object : AsyncCallback<PayResult> {
            override fun doInBackground(): PayResult {
                // payV2 blocks until the Alipay flow returns, so it runs in the background step.
                val v = mPayTask?.payV2(aliParams, true)
                return PayResult(v)
            }

            // A status other than 9000 or 6001, or a null result, is a failure. For example,
            // status 4000 gives genErrorCode(110, "4000") with the memo as the message.
            override fun onComplete(result: PayResult?) {
                // If payResult.resultStatus equals to 9000,
                // then the trade pays successfully;
                when (result?.resultStatus) {
                    "9000" -> {
                        // 支付成功
                        notifyPaySuccess("")
                    }
                    "6001" -> {
                        // 用户中途取消
                        notifyPayCanceled()
                    }
                    else -> {
                        // 支付失败
                        notifyPayFailed(genErrorCode(ERR_ALI_RESULT, result?.resultStatus), result?.memo)
                    }
                }
            }
        })
    }

    class PayResult(rawResult: Map<String, String>?) {
        /**
         * @return the resultStatus
         */
        val resultStatus: String? = rawResult?.get("resultStatus")

        /**
         * @return the result
         */
        val result: String? = rawResult?.get("result")

        /**
         * @return the memo
         */
        val memo: String? = rawResult?.get("memo")


        override fun toString(): String {
            // The braces stay in the output, so a status of 9000 prints as resultStatus={9000}.
            return "resultStatus={$resultStatus};memo={$memo};result={$result}"
        }

    }

    companion object {
        // 错误：参数为空
        private const val ERR_PARAM_NULL = 101
        // 错误分类：阿里支付结果
        private const val ERR_ALI_RESULT = 110
    }
}

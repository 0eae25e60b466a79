package com.seldatra.android.pay.biz.processor

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.common.util.JsonUtils

/**
 * One payment method's step of a payment: it takes the parameters the server gave for the method
 * ([invoke]) and reports the outcome to [listener]. Error codes are the method's prefix followed by
 * the step's code (and the method's own code, if any).
 */
abstract class BaseProcessor(activity: FragmentActivity, val synchronousTrade: Boolean?) {

    interface PayListener {
        fun onPaying(method: String) {}

        fun onPaySuccess(method: String, payResult: String?)

        fun onPayFailed(method: String, errCode: String?, errMsg: String?)

        fun onPayCanceled(method: String)
    }

    var activity: FragmentActivity? = activity
        private set

    var listener: PayListener? = null

    abstract val errorCodePrefix: Int

    abstract val paymentMethod: String

    abstract fun invoke(params: String)

    /** The method's parameters from the server's data, as [invoke] takes them. */
    open fun adapt3rdPayParams(payMethod: String, data: Any?): String = JsonUtils.toJson(data)

    fun genErrorCode(code: Int, detail: String? = null): String =
        "$errorCodePrefix$code" + if (detail.isNullOrEmpty()) "" else "_$detail"

    open fun notifyPaying() {
        listener?.onPaying(paymentMethod)
    }

    open fun notifyPaySuccess(payResult: String?) {
        listener?.onPaySuccess(paymentMethod, payResult)
    }

    open fun notifyPayFailed(errCode: String?, errMsg: String?) {
        listener?.onPayFailed(paymentMethod, errCode, errMsg)
    }

    fun notifyPayFailed(errCode: String?, @StringRes errMsg: Int) {
        notifyPayFailed(errCode, activity?.getString(errMsg))
    }

    open fun notifyPayCanceled() {
        listener?.onPayCanceled(paymentMethod)
    }

    open fun detach() {
        listener = null
        activity = null
    }
}

/*
 * Declares what the redeem presenter calls on its screen: loading shown, then hidden, then one
 * success or error callback.
 */
package com.evmeria.android.ilisten.tv.ui.redeem

import com.evmeria.android.ilisten.tv.bean.RedeemResultBean

/** The redeem screen and its presenter. */
interface RedeemContract {
    interface IView {
        fun showLoading()
        fun hideLoading()
        fun onRedeemSuccess(redeemResultBean: RedeemResultBean)
        fun onRedeemError(errorMsg: String)
    }

    interface IPresenter {
        fun redeem(code: String)
    }
}

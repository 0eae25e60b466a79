/*
 * Redeems a code by showing loading and posting it as a JSON body. On the main thread it hides
 * loading before reporting a success or an error message.
 */
package com.evmeria.android.ilisten.tv.ui.redeem

import com.evmeria.android.ilisten.tv.api.RedeemApi
import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers

/** Sends a code to the server; a reply with code 0 is a success, any other shows its message. */
class RedeemPresenter(private val view: RedeemContract.IView) : RedeemContract.IPresenter {

    override fun redeem(code: String) {
        view.showLoading()
        val params = JsonObject()
        params.addProperty("code", code)
        RetrofitClient.getInstance().create(RedeemApi::class.java).redeem(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                view.hideLoading()
                // Only a reply code of 0 counts as success; a reply without a message falls back
                // to a fixed text.
                if (result.code == 0) {
                    view.onRedeemSuccess(result)
                } else {
                    view.onRedeemError(result.msg ?: "兑换失败，请稍后重试")
                }
            }, {
                // A network or parse failure reports the same fixed text.
                view.hideLoading()
                view.onRedeemError("兑换失败，请稍后重试")
            })
    }
}

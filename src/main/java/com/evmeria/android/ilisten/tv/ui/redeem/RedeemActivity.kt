/*
 * Lets the user type a redemption code, sends it to a presenter and shows loading, errors and a
 * success dialog. BaseMvpActivity supplies the lifecycle hooks. initViews wires the redeem and
 * back buttons, and setPresenter creates a RedeemPresenter bound to this view. The presenter
 * answers through the RedeemContract.IView methods. On success, the dialog either opens the home
 * screen or clears the field for another code.
 */
package com.evmeria.android.ilisten.tv.ui.redeem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.base.BaseMvpActivity
import com.evmeria.android.ilisten.tv.bean.RedeemResultBean
import com.evmeria.android.ilisten.tv.ui.NewHomeActivity
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import com.evmeria.android.ilisten.tv.utils.view.TipsLayout
import com.evmeria.android.ilisten.tv.utils.view.dialog.AlertDialogBuilder

/**
 * 兑换码兑换主页
 */
class RedeemActivity: BaseMvpActivity<RedeemContract.IPresenter>(), RedeemContract.IView {

    override fun initView() {}

    override fun getLayoutId(): Int = R.layout.activity_redeem_layout

    override fun initViews() {
        //兑换按钮
        findViewById<TextView>(R.id.redeem_Btn).setOnClickListener {
            val etRedeem = findViewById<AppCompatEditText>(R.id.redeem_edit)
            val redeemCode = etRedeem.text
            // Empty text, or text of only spaces, is rejected with a toast before the presenter is
            // called.
            if(redeemCode.isNullOrEmpty() || redeemCode.isNullOrBlank()){
                ToastUtils.show(this, "请输入兑换码后再进行兑换")
                return@setOnClickListener
            }
            presenter.redeem(redeemCode.toString())
        }
        // AppConfig.showBackButton decides whether the back control appears at all. When shown, it
        // only finishes this activity.
        if (!AppConfig.showBackButton) { //没有返回按钮
            findViewById<ImageView>(R.id.back_btn).visibility = View.GONE
        } else {//显示返回按钮
            findViewById<ImageView>(R.id.back_btn).apply {
                visibility = View.VISIBLE
                setOnClickListener{
                    finish()
                }
            }
        }
    }

    private fun clearInput(){
        findViewById<AppCompatEditText>(R.id.redeem_edit).setText("")
    }

    override fun showLoading() {
        findViewById<TipsLayout>(R.id.tips_layout).showLoading("兑换中")
    }

    override fun hideLoading() {
        // Hides the whole tips layout, not just its loading state.
        findViewById<TipsLayout>(R.id.tips_layout).visibility = View.GONE
    }

    override fun onRedeemSuccess(redeemResultBean: RedeemResultBean) {
        // A missing data object or goods name gives null here, which is still passed to the
        // dialog.
        redeemResultBean.data?.goods_name.run {
            showSuccessDialog(this)
        }
    }

    override fun onRedeemError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    /**
     * A presenter is created only when the argument is null. A non-null argument is not stored
     * here.
     */
    override fun setPresenter(newPresenter: RedeemContract.IPresenter?) {
        if(newPresenter == null){
            presenter = RedeemPresenter(this)
        }
    }

    private fun showSuccessDialog(goodsName: String?) {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.create().hideTitle().setMessage("${goodsName}兑换成功，快去使用吧！").setNegativeButton("继续兑换")
            .setPositiveButton("立即使用").setCancelable(AppConfig.cancelableDialog).show(object : AlertDialogBuilder.OnDialogButtonListener {
                override fun onPositive() {
                    // Opens the home activity without finishing this one, so it stays on the back
                    // stack.
                    startActivity(
                        Intent(
                            this@RedeemActivity,
                            NewHomeActivity::class.java
                        )
                    )
                }

                override fun onNegative() {
                    //继续兑换
                    clearInput()
                }
            })
    }

    override fun initData() {}

    override fun initListener() {}

    companion object Launcher {
        fun launch(context: Context) {
            val i = Intent(context, RedeemActivity::class.java)
            // A context that is not an Activity has no task to join, so NEW_TASK is added to let
            // startActivity launch from it.
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
        }
    }

}

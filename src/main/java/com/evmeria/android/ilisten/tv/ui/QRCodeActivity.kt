/*
 * Shows a WeChat scan QR code for login, account or renewal flows and waits for the account event
 * that ends it. Callers use the companion starters, which put the request parameters into Intent
 * extras and keep an optional ResultCallback in a static field. initViews reads the extras, then a
 * timer requests a fresh code at once and again every REFRESH_TICKET_RANGE seconds, and each
 * response is encoded on the device into the bitmap shown. An AccountEvent from EventBus finishes
 * the screen, and onDestroy reports to the callback: 1 after a handled login, -1 otherwise.
 */
package com.evmeria.android.ilisten.tv.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.Lifecycle
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.AppSettings
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.base.BaseActivity
import com.evmeria.android.ilisten.tv.bean.QRCodeBean
import com.evmeria.android.ilisten.tv.constant.AccountEventType
import com.evmeria.android.ilisten.tv.event.AccountEvent
import com.evmeria.android.ilisten.tv.net.AccountApi
import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.evmeria.android.ilisten.tv.utils.ImageLoader
import com.evmeria.android.ilisten.tv.utils.QRCodeUtils
import com.evmeria.android.ilisten.tv.utils.ScreenUtils
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import com.google.gson.JsonObject
import com.seldatra.android.ResultCallback
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_qrcode_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

/**
 * <p>二维码</p>
 */
class QRCodeActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_qrcode_layout
    }

    private var refer: String? = null
    private var action: String? = null
    private var url: String? = null
    private var type: Int = 0
    private var goodsId: String? = null
    private var storyId: String? = null
    private var chapterId: String? = null
    /**
     * Set when a login event has already reported success, so onDestroy does not also report -1.
     */
    private var loginHandled = false

    override fun initViews() {
        // Registered here and unregistered in onDestroy; onMessageEvent only fires while
        // registered.
        EventBus.getDefault().register(this)
        if (AppConfig.showBackButton) { //是否显示返回键
            back_btn.visibility = View.VISIBLE
            back_btn.setOnClickListener { finish() }
        } else {
            back_btn.visibility = View.GONE
        }
        // Tapping the error tip requests a code at once, outside the polling timer.
        qr_error_tips.setOnClickListener {
            requestQrCode()
        }
        readIntentExtras()
        startPolling()
        resizeQrImage()
    }

    /**
     * 轮询 刷新二维码
     */
    private fun startPolling() {
        // The initial delay of 0 makes the first request immediate, and AutoDispose stops the
        // timer at ON_DESTROY so no request starts after the activity is gone.
        Observable.interval(0, Constants.REFRESH_TICKET_RANGE, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`<ObservableSubscribeProxy<Long>>(
                        autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<Long> {
                    @Throws(Exception::class)
                    override fun accept(aLong: Long?) {
                        requestQrCode()
                    }
                })
    }

    private fun resizeQrImage() {
        var w = ScreenUtils.getScreenSize().width
        var h = ScreenUtils.getScreenSize().height

        val size = if (w < h) w else h
        (size * 0.5F).let {
            qr_iv.layoutParams.width = it.toInt()
            qr_iv.layoutParams.height = it.toInt()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        // Any exit without a handled login, such as back or a non-login event, reports -1 to the
        // waiting caller.
        if (!loginHandled) {
            pendingCallback?.onResult(-1, null)
        }
        // Cleared because the field is static and would otherwise hold the callback beyond this
        // screen.
        pendingCallback = null
    }

    private fun readIntentExtras() {
        refer = intent.getStringExtra("parm_refer")
        action = intent.getStringExtra("parm_action")
        url = intent.getStringExtra("parm_url")
        goodsId = intent.getStringExtra("parm_goods_id")
        storyId = intent.getStringExtra("parm_story_id")
        chapterId = intent.getStringExtra("parm_chapter_id")
        type = intent.getIntExtra("parm_type", 0)
    }

    /**
     * 请求二维码
     */
    private fun requestQrCode() {
        // type and action are always sent; each other field is sent only when non-empty, with
        // storyId sent as audio_id and url as origin_url.
        val parms = JsonObject()
        parms.addProperty("type", type)
        parms.addProperty("action", action)
        if (!url.isNullOrEmpty()) {
            parms.addProperty("origin_url", url)
        }
        if (!goodsId.isNullOrEmpty()) {
            parms.addProperty("goods_id", goodsId)
        }
        if (!storyId.isNullOrEmpty()) {
            parms.addProperty("audio_id", storyId)
        }
        if (!chapterId.isNullOrEmpty()) {
            parms.addProperty("chapter_id", chapterId)
        }
        RetrofitClient.getInstance().create(AccountApi::class.java)
                .requestQrCode(parms)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(autoDisposable<QRCodeBean>(AndroidLifecycleScopeProvider.from(this@QRCodeActivity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Observer<QRCodeBean> {

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(response: QRCodeBean) {
                        // Only a response with a non-empty qrcode_url replaces the shown code;
                        // otherwise the previous image stays and a failure toast appears.
                        if (response.data != null && !response.data?.qrcode_url.isNullOrEmpty()) {
                            showQrTitle(response.data!!)
                            drawQrCode(response.data?.qrcode_url)
                        } else {
                            ToastUtils.show(this@QRCodeActivity, "二维码生成失败，请稍后重试")
                        }

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // HTTP 504 is reported as a network problem and other HTTP codes as a
                        // generation failure. Non-HTTP errors show no toast, but every error
                        // reveals the clickable retry tip.
                        if (e is HttpException) {
                            if (e.code() != 504) {
                                ToastUtils.show(this@QRCodeActivity, "二维码生成失败，请稍后重试")
                            } else {
                                ToastUtils.show(this@QRCodeActivity, "请检查网络")
                            }
                        }
                        qr_error_tips.visibility = View.VISIBLE
                    }

                    override fun onComplete() {
                    }
                })
    }

    private fun showQrTitle(bean: QRCodeBean.DataBean) {
        qr_title.text = if (bean.qrcode_tip.isNullOrEmpty()) "请用微信扫码" else bean.qrcode_tip
        // Success hides the retry tip that an earlier error may have shown.
        qr_error_tips.visibility = View.GONE
    }

    private fun drawQrCode(url: String?) {
        // Encodes the returned URL on the device into a 350x350 bitmap in the given foreground
        // color on white, rather than downloading an image.
        val bitmap = QRCodeUtils.encode(url, 350, 350, "UTF-8", "H", "2", Color.parseColor("#5a413b"), Color.WHITE)
        ImageLoader.getInstance().load(this, bitmap, qr_iv, 0, 0, 0, QRCodeImageListener(), 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AccountEvent) {
        // For type 2 a login event is ignored and the screen stays open; for type 1 it counts as
        // success and reports 1 once. Any other event type, in either mode, closes the screen, and
        // onDestroy then reports -1 if no login was handled.
        if (event.type == AccountEventType.LOGIN && this.type == 2) {
            return
        } else if (event.type == AccountEventType.LOGIN && this.type == 1) {
            loginHandled = true
            pendingCallback?.onResult(1, null)
            pendingCallback = null
        }
        finish()
    }

    companion object {

        /**
         * Shared by all instances; each start overwrites it, so an earlier caller that has not yet
         * been answered is no longer reachable.
         */
        private var pendingCallback: ResultCallback<Any>? = null;

        fun startForAccountOrRenewal(context: Context, goodsId: String?, refer: String) {
            // Both branches open type 2 with no callback; only the action differs, based on the
            // renewal setting.
            if (AppSettings.isRenewal()) {
                startActivityWithParams(context, null, "renewal", 2, goodsId, null, null, refer)
            } else {
                startActivityWithParams(context, null, "account", 2, goodsId, null, null, refer)
            }
        }

        fun startFromParams(context: Context, params: JSONObject, callback: ResultCallback<Any>?) {
            // Absent keys give null for url, goods, story, chapter and refer, and refer is then
            // turned into an empty string.
            val url = params.optString("url", null)
            val action = params.optString("action", "login")
            var type = 1
            try {
                // A ticket_type that is not a number leaves type at 1, e.g. "abc" throws and the
                // exception is swallowed.
                type = params.optString("ticket_type", 1.toString()).toInt()
            } catch (ex: Exception) {

            }
            val goodsId = params.optString("goods_id", null)
            val storyId = params.optString("story_id", null)
            val chapterId = params.optString("chapter_id", null)
            val refer = params.optString("refer", null) ?: ""
            startActivityWithParams(context, url, action, type, goodsId, storyId, chapterId, refer, callback)
        }

        fun startLogin(context: Context, refer: String, callback: ResultCallback<Any>? = null) {
            // Type 1 means a login event ends the screen with a success result.
            startActivityWithParams(context, null, "login", 1, null, null, null, refer, callback)
        }

        fun startActivityWithParams(context: Context, url: String?, action: String, type: Int, goodsId: String?, storyId: String?, chapterId: String?, refer: String, callback: ResultCallback<Any>? = null) {
            pendingCallback = callback
            val intent = Intent(context, QRCodeActivity::class.java)
            // NEW_TASK is set for every caller, so a non-Activity context can start the screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("parm_type", type)
            intent.putExtra("parm_url", url)
            intent.putExtra("parm_refer", refer)
            intent.putExtra("parm_action", action)
            intent.putExtra("parm_story_id", storyId)
            intent.putExtra("parm_chapter_id", chapterId)
            intent.putExtra("parm_goods_id", goodsId)
            context.startActivity(intent)
        }
    }
}

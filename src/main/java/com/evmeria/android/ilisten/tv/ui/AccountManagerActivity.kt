/*
 * Shows the account screen, with a login QR code that refreshes on a timer and a picker for the
 * child's age. initViews registers with EventBus, sizes the QR view and starts polling. Each tick
 * calls requestQrCode, and its result flows through handleQrCode into bindQrCode for the caption
 * and into loadQrImage for the image. AutoDispose ties the requests and the timer to ON_DESTROY,
 * the same point where onDestroy unregisters from EventBus. A login, logout, unbind or user-info
 * refresh event closes the screen.
 */
package com.evmeria.android.ilisten.tv.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.net.AccountApi
import com.evmeria.android.ilisten.tv.api.RetrofitClient
import com.evmeria.android.ilisten.tv.base.BaseActivity
import com.evmeria.android.ilisten.tv.bean.QRCodeBean
import com.evmeria.android.ilisten.tv.event.AccountEvent
import com.evmeria.android.ilisten.tv.constant.AccountEventType
import com.evmeria.android.ilisten.tv.utils.ImageLoader
import com.evmeria.android.ilisten.tv.utils.PreferenceUtils
import com.evmeria.android.ilisten.tv.utils.QRCodeUtils
import com.evmeria.android.ilisten.tv.utils.ScreenUtils
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import com.evmeria.android.ilisten.tv.utils.view.TVConstraintLayout
import com.evmeria.android.ilisten.tv.utils.view.dialog.PickerDialog
import com.evmeria.android.ilisten.tv.utils.view.dialog.PickerListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

class AccountManagerActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_account_manager_layout
    }

    override fun initViews() {
        // This registration must be balanced by the unregister in onDestroy, because EventBus
        // holds the subscriber until then.
        EventBus.getDefault().register(this)
        if (AppConfig.showBackButton){
            findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.back_btn).setOnClickListener {
                finish()
            }
        }else{
            findViewById<ImageView>(R.id.back_btn).visibility = View.INVISIBLE
        }

        findViewById<TVConstraintLayout>(R.id.my_age_constraintLayout).setOnClickListener {
            showAgeDialog()
        }

        // The error tip doubles as a retry button: a click fetches a new code at once instead of
        // waiting for the next timer tick.
        findViewById<TextView>(R.id.qr_error_tips).setOnClickListener {
            requestQrCode()
        }

        startQrPolling()
        setQrSize()
    }

    private fun setQrSize() {
        val width = ScreenUtils.getScreenSize().width
        val height = ScreenUtils.getScreenSize().height
        val min = Math.min(width, height)
        // QR code side is half of the shorter screen edge
        val qrWH = min * 0.5f
        val layoutParams = findViewById<AppCompatImageView>(R.id.qr_iv).layoutParams
        // On a 1920 by 1080 screen the shorter edge is 1080, so the view becomes 540 by 540
        // pixels.
        layoutParams.width = qrWH.toInt()
        layoutParams.height = qrWH.toInt()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Refreshes the QR code periodically until the activity is destroyed
    private fun startQrPolling() {
        // An initial delay of 0 fetches a code right away, then again every Constants.REFRESH_TICKET_RANGE
        // seconds. AutoDispose stops the timer at ON_DESTROY.
        Observable.interval(0, Constants.REFRESH_TICKET_RANGE, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { requestQrCode() }
    }

    /**
     * Sends a JSON body with type 1 and action "account" to the QR-code endpoint. The response is
     * handled on the main thread because the callbacks touch views.
     */
    private fun requestQrCode() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("type", 1)
        jsonObject.addProperty("action", "account")
        RetrofitClient.getInstance().create(AccountApi::class.java).requestQrCode(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Observer<QRCodeBean> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(qrCodeBean: QRCodeBean) {
                        handleQrCode(qrCodeBean)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // Only HTTP errors show a toast: a 504 asks the user to check the network,
                        // and other status codes say the code could not be generated. Other
                        // exceptions skip the toast and just reveal the retry tip.
                        if (e is HttpException) {
                            if (e.code() == 504){
                                ToastUtils.show(this@AccountManagerActivity, "请检查网络")
                            }else{
                                ToastUtils.show(this@AccountManagerActivity, "二维码生成失败，请稍后重试")
                            }
                        }
                        // The tip stays visible until a later successful response reaches
                        // bindQrCode, while the polling timer keeps retrying.
                        findViewById<TextView>(R.id.qr_error_tips).visibility = View.VISIBLE
                    }

                    override fun onComplete() {}
                })
    }

    private fun handleQrCode(bean: QRCodeBean) {
        // A missing data block or an empty URL only shows a toast. The image and caption from the
        // last successful request stay in place, and the retry tip is not shown.
        if (bean.data == null || TextUtils.isEmpty(bean.data!!.qrcode_url)) {
            ToastUtils.show(this, "二维码生成失败，请稍后重试")
            return
        }
        val data = bean.data

        bindQrCode(data!!)

        loadQrImage(data!!.qrcode_url)

    }

    private fun bindQrCode(data: QRCodeBean.DataBean) {
        // Falls back to a fixed "please scan with WeChat" prompt when the server sends no tip
        // text.
        findViewById<TextView>(R.id.qr_title).text = if (TextUtils.isEmpty(data.qrcode_tip)) "请用微信扫码" else data.qrcode_tip
        findViewById<TextView>(R.id.qr_error_tips).visibility = View.GONE
    }

    private fun loadQrImage(url: String?) {
        // QRCodeUtils encodes the URL into a 350 by 350 QR image, and the result goes to
        // ImageLoader together with QrImageLoadListener.
        ImageLoader.getInstance().load(this, QRCodeUtils.encode(url, 350, 350, "UTF-8", "H", "2", Color.parseColor("#5a413b"), Color.WHITE), findViewById<AppCompatImageView>(R.id.qr_iv), 0, 0, 0, QrImageLoadListener(), 0)
    }

    private fun showAgeDialog() {
        PickerDialog(this)
                .setStyle(AppConfig.pickerStyle)
                .builder()
                .setTitleText("小朋友几岁啦?")
                .setLabel(null, "岁")
                .setItems((1..18).toList())
                .show(1, 5f, AppConfig.babyAge, AgeSelectListener())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AccountEvent) {
        // A null type is ignored, and event types not listed below leave the screen open.
        if (event.type !=null){
            when(event.type){
                AccountEventType.LOGIN,
                AccountEventType.LOGOUT,
                AccountEventType.UNBIND,
                AccountEventType.REFRESH_USER_INFO -> {
                    finish()
                }
            }
        }
    }

    /**
     * Keeps the chosen age in two places, the "baby_age" preference for later launches and
     * AppConfig.babyAge for the running app, so both are written together.
     */
    class AgeSelectListener : PickerListener {

        @SuppressLint("SetTextI18n")
        override fun onAgeSelected(age: Int) {
            PreferenceUtils.putInt("baby_age", age)
            AppConfig.babyAge = age;
        }
    }

    /**
     * Returning false from both callbacks tells Glide the event was not consumed, so Glide itself
     * sets the bitmap or the error drawable on the target.
     */
    private class QrImageLoadListener : RequestListener<Bitmap> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }


    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AccountManagerActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}

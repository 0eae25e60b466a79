/*
 * Shows a customer-service screen with a contact QR image and a line of text holding a WeChat id
 * and a phone number. The QR image is loaded from a URL in AppSettings, or from a built-in default
 * when that setting is empty. initViews sets up the optional back button, loads the image, builds
 * the contact text and then scales the image. Tapping the "(点击复制)" hint copies the WeChat id to
 * the clipboard. The companion's launch starts the screen from any Context.
 */
package com.evmeria.android.ilisten.tv.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.AppSettings
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.base.BaseActivity
import com.evmeria.android.ilisten.tv.utils.ImageLoader
import com.evmeria.android.ilisten.tv.utils.ScreenUtils
import com.evmeria.android.ilisten.tv.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_customer_layout.*

class CustomerActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_customer_layout
    }

    override fun initViews() {
        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
        if (AppConfig.showBackButton) { //是否显示返回键
            back_btn.visibility = View.VISIBLE
            back_btn.setOnClickListener { finish() }
        } else {
            back_btn.visibility = View.INVISIBLE
        }

        qr_title.text = getString(R.string.scan_to_follow_customer_wechat)
        val qrUrl = if (AppSettings.customerQrUrl().isNullOrEmpty()) defaultQrUrl else AppSettings.customerQrUrl()
        ImageLoader.getInstance().load(this, qrUrl, qr_iv, 0, 0, 0, null, 0)
        setupContactText()
        resizeQrImage()
    }

    /**
     * 适配
     */
    private fun resizeQrImage() {
        // Takes half the shorter screen side as the square QR size, e.g. 1920x1080 gives 1080 *
        // 0.5 = 540, so 540x540.
        var w = ScreenUtils.getScreenSize().width
        var h = ScreenUtils.getScreenSize().height

        val size = if (w < h) w else h
        (size * 0.5F).let {
            qr_iv.layoutParams.width = it.toInt()
            qr_iv.layoutParams.height = it.toInt()
        }
    }

    private fun setupContactText() {
        // Empty or null settings fall back to placeholder values, so the contact line is never
        // blank.
        val wechatId = if (AppSettings.customerWeChatId().isNullOrEmpty()) "demo_service" else AppSettings.customerWeChatId()!!
        val servicePhone = if (AppSettings.customerServicePhone().isNullOrEmpty()) "400-000-0000" else AppSettings.customerServicePhone()
        var contactMsg = "微信服务号: $wechatId(点击复制)    客服电话: $servicePhone"
        // The span starts at the first "(" and covers six characters, which is exactly "(点击复制)",
        // so only the hint is clickable.
        var index = contactMsg.indexOf("(")
        contact_tv.text = contactMsg
        val span = SpannableStringBuilder(contact_tv.text)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                copyWeChatId(wechatId)
                clearHighlight(contact_tv)
            }

            // Not calling super leaves the link color and underline unapplied, so the hint draws
            // like the rest of the text.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        contact_tv.movementMethod = LinkMovementMethod.getInstance()
        contact_tv.text = span
    }

    private fun copyWeChatId(wx: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("weChatId", wx)
        clipboard.setPrimaryClip(clip)
        ToastUtils.show(this, "微信号已复制到剪切板")
    }

    private fun clearHighlight(widget: View) {
        if (widget is TextView) {
            // 直接设置透明的高亮色
            widget.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent))
        }
    }

    companion object {

        /**
         * Used when AppSettings holds no customer QR URL.
         */
        private var defaultQrUrl = "https://img.media.example/customer_qr.jpg"

        fun launch(context: Context) {
            val intent = Intent(context, CustomerActivity::class.java)
            if (context !is Activity) {
                // Starting an activity from a non-Activity context requires a new task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

}

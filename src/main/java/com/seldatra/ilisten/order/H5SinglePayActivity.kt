/*
 * Opens the single purchase web page. onPreCreate injects the route extras and fills in the url,
 * title, fullscreen and orientation extras on the intent as H5PayActivity does. It then watches
 * two EventBus channels, so the page closes itself with a success toast once payment is reported.
 * The built url is used only when the intent carries no url extra.
 */
package com.seldatra.ilisten.order

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.browser.WebViewActivity
import app.AppInfo
import event.EventBus
import app.ui.toast.ToastUtils
import java.util.Locale

/**
 * 支付入口页
 */
@Route(path = "/order/single/pay")
class H5SinglePayActivity : WebViewActivity() {

    // 参数重写
    @Autowired(name = "title")
    @JvmField
    var title3: String? = null

    @Autowired(name = "goodsId")
    @JvmField
    var goodsId: String? = null

    @Autowired(name = "chapterId")
    @JvmField
    var chapterId: String? = null

    @Autowired(name = "action")
    @JvmField
    var action: String? = null

    // 是否支持全屏模式
    @Autowired(name = "f")
    @JvmField
    var fullscreen3 = 2

    // 页面展示方向
    @Autowired(name = "o")
    @JvmField
    var orientation3 = -1

    override fun onPreCreate() {
        ARouter.getInstance().inject(this)
        val intent = intent
        if (intent.getStringExtra("url") == null) {

            val host = "https://api.storyapp.example"
            // For example, goodsId "g1", chapterId "c2" and no action give
            // "h5/hd/single_buy?goods_id=g1&chapter_id=c2&version_code=" followed by
            // AppInfo.startTime, which is then joined as the host, "/" and that segment.
            val path = arrayOf(
                "h5/hd/single_buy?${if (goodsId.isNullOrEmpty()) "" else "goods_id=" + goodsId}${if (chapterId.isNullOrEmpty()) "" else "&chapter_id=" + chapterId}${if (action.isNullOrEmpty()) "" else "&action=" + action}&version_code=${AppInfo.startTime}"
            )
            val joined = StringBuilder()
            for (segment in path) {
                if (!TextUtils.isEmpty(segment)) {
                    joined.append("/")
                    joined.append(segment)
                }
            }
            intent.putExtra("url", String.format(Locale.US, "%s%s", host, joined.toString()))
        }
        if (title3 != null) {
            intent.putExtra("title", title3)
        }
        // An absent or negative fullscreen extra is replaced with fullscreen3, and orientation
        // below follows the same rule.
        if (intent.getIntExtra("fullscreen", -1) < 0) {
            intent.putExtra("fullscreen", fullscreen3)
        }
        if (intent.getIntExtra("orientation", -1) < 0) {
            intent.putExtra("orientation", orientation3)
        }

        EventBus.channel<Any>("dd_auth_changed").observe(
            this, Observer {
                // A null event, or a Pair whose second value is null or empty, leaves the page
                // open; only a non-empty second value counts as success.
                val item = it as Pair<String, String>?
                if (!item?.second.isNullOrEmpty()) {
                    ToastUtils.show(getString(R.string.pay_success))
                    finish()
                }
            }
        )

        // Any value on this channel counts as success, with no check of its content.
        EventBus.channel<String>("dd_auth_video_changed").observe(
            this, Observer {
                ToastUtils.show(getString(R.string.pay_success))
                finish()
            }
        )
    }
}

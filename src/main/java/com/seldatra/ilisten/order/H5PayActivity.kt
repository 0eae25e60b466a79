/*
 * Opens the payment web page in WebViewActivity. onPreCreate first lets ARouter inject the route
 * extras into the annotated fields, then writes any missing url, title, fullscreen and orientation
 * extras onto the activity's own intent. A url extra already on the intent wins over any built
 * one. The type extra chooses between the site root and the VIP page path.
 */
package com.seldatra.ilisten.order

import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.browser.WebViewActivity
import app.AppInfo
import java.util.Locale

/**
 * 支付入口页
 */
@Route(path = "/order/pay")
class H5PayActivity : WebViewActivity() {
    @Autowired(name = "type")
    @JvmField
    var payType: Int = 1

    // 参数重写
    @Autowired(name = "title")
    @JvmField
    var title2: String? = null

    @Autowired(name = "storyId")
    @JvmField
    var storyId: String? = null

    @Autowired(name = "chapterId")
    @JvmField
    var chapterId: String? = null

    @Autowired(name = "buy_action")
    @JvmField
    var buyAction: String? = null

    // 是否支持全屏模式
    @Autowired(name = "f")
    @JvmField
    var fullscreen2 = 2

    // 页面展示方向
    @Autowired(name = "o")
    @JvmField
    var orientation2 = -1

    override fun onPreCreate() {
        ARouter.getInstance().inject(this)
        val intent = intent
        if (intent.getStringExtra("url") == null) {
            // 非 1 类型直接打开站点首页，不拼接支付页路径
            val url = if (payType != 1) {
                "https://storyapp.example"
            } else {
                // For example, storyId "s1", no chapterId and buyAction "buy" give
                // "h5/hd/vippage/index?story_id=s1&action=buy&version_code=" followed by
                // AppInfo.startTime.
                val path = arrayOf(
                    "h5/hd/vippage/index?${if (storyId.isNullOrEmpty()) "" else "story_id=" + storyId}${if (chapterId.isNullOrEmpty()) "" else "&chapter_id=" + chapterId}${if (buyAction.isNullOrEmpty()) "" else "&action=" + buyAction}&version_code=${AppInfo.startTime}"
                )
                val joined = StringBuilder()
                // The only segment always starts with fixed text, so the loop yields a single "/"
                // before it, and the url becomes the api host plus that path.
                for (segment in path) {
                    if (!TextUtils.isEmpty(segment)) {
                        joined.append("/")
                        joined.append(segment)
                    }
                }
                String.format(Locale.US, "%s%s", "https://api.storyapp.example", joined.toString())
            }
            intent.putExtra("url", url)
        }
        if (title2 != null) {
            intent.putExtra("title", title2)
        }
        if (intent.getIntExtra("fullscreen", -1) < 0) {
            intent.putExtra("fullscreen", fullscreen2)
        }
        if (intent.getIntExtra("orientation", -1) < 0) {
            intent.putExtra("orientation", orientation2)
        }
    }
}

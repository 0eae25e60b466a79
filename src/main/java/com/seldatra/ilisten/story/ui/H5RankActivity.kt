/*
 * Opens the rank page in the shared WebViewActivity, reached through the ARouter path /story/rank.
 * Before creation it supplies a default url extra and always requests fullscreen.
 */
package com.seldatra.ilisten.story.ui

import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.browser.WebViewActivity
import java.util.Locale

/**
 * 榜单页面
 */
@Route(path = "/story/rank")
class H5RankActivity: WebViewActivity() {
    override fun onPreCreate() {
        ARouter.getInstance().inject(this)
        val intent = intent
        // A url extra from the caller wins. The default is built only when none is present.
        if (intent.getStringExtra("url") == null) {
            val paths = arrayOf("h5/hd/rank")
            val pathBuilder = StringBuilder("")
            paths.forEach {
                if (!TextUtils.isEmpty(it)) {
                    pathBuilder.append("/")
                    pathBuilder.append(it)
                }
            }
            val url = String.format(
                Locale.US,
                "%s%s",
                "https://h5.example",
                pathBuilder
            )

            intent.putExtra("url", url)
        }
        intent.putExtra("fullscreen", 1)
    }
}

/*
 * Declares the share service that ARouter provides: it checks whether WeChat is installed,
 * authorizes, shares a ShareBody to a chosen or default platform, fills a view with a platform
 * list, and forwards activity results and release calls.
 */
package com.seldatra.ilisten.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.template.IProvider
import java.io.File

interface IShareService : IProvider {
    /**
     * shareFrom is the only field without a default, so every ShareBody must be given it.
     */
    data class ShareBody(
        var shareTitle: String = "",
        var shareIconUrl: String = "",
        var shareLinkUrl: String = "",
        var shareDescription: String = "",
        var shareImageFile: File? = null,
        var shareFrom: String,
        // share wx mini program
        var shareToWxMiniPro: Boolean = false,
        var sharePathOfWxMiniPro: String? = null,
        // share info
        var contentId: String? = null,
        var contentItemId: String? = null,
        var contentType: String? = null,
    )

    fun isWeChatInstalled(context: Context): Boolean

    /**
     * The callback gets a result code, a message and a map; through ShareCallbackAdapter, success
     * arrives as 0 and "OK".
     */
    fun authorize(activity: Activity, function: (Int, String?, Map<String, String>?) -> Unit)

    // 分享， 默认可以指定 platform
    fun share(activity: Activity, platform: Int, body: ShareBody)

    // 分享， 不指定 platform
    fun shareDefault(activity: Activity, body: ShareBody)

    // 显示可用分享平台
    fun showPlatformList(rcv: View, platformList: List<Int>, shareBody: ShareBody, click: (platform: Int) -> Unit)

    // 转发 onActivityResult
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
    fun release(a: Activity)

    fun createInitTask(): Any
}

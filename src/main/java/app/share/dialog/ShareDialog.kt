/*
 * Builds the share sheet and routes a chosen platform to an actual share. showShareDialog shows a
 * full-screen dialog whose rows each hold a PlatformCallback, and a tapped row calls share with a
 * platform code (1 QQ, 4 WeChat friend, 5 Moments). share reads the object-wide shareType and
 * shareInfo: type 1 sends every platform to a web-page share, and type 2 sends code 4 to a mini
 * program and the rest to the web page. shareInfo must be set before sharing with type 1 or 2,
 * because those paths dereference it with !!.
 */
package app.share.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.AppRuntime.app
import app.share.ui.ShareHelper
import com.seldatra.ilisten.base.R
import com.seldatra.ilisten.base.utils.share.ShareAdapter
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object ShareDialog {
    interface PlatformCallback {
        fun onPlatformSelected(platform: SHARE_MEDIA)
    }

    var shareInfo: ShareInfo? = null
    /**
     * Only 1 and 2 start a share; any other value makes share send nothing but still log its
     * "share" event.
     */
    var shareType: Int = 1 //默认使用app方式

    fun showShareDialog(
        activity: Activity,
        content: String?,
        title: String?,
        url: String?,
        callback: PlatformCallback?
    ) {
        val dialogView =
            activity.layoutInflater.inflate(
                R.layout.share_dialog_layout,
                activity.window.decorView.findViewById<ViewGroup>(android.R.id.content),
                false
            )
        val dialog = AlertDialog.Builder(activity, R.style.FullScreenDialog).create()
        dialog.setCanceledOnTouchOutside(true)
        // setContentView runs after show, so dialogView replaces the layout AlertDialog builds on
        // first show; the window is then stretched to fill the screen.
        dialog.show()
        dialog.setContentView(dialogView)
        val window: Window? = dialog.window
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        dialogView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(DismissClickListener(dialog))
        // Rows appear in this order: Moments, WeChat friends, QQ. Each callback gets null as its
        // own callback.
        val dataSet = ArrayList<ShareItem>()
        dataSet.add(
            ShareItem(
                app().getString(R.string.share_wechat_pengyou),
                R.drawable.share_ic_wechat_friend,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                WeixinCircleShareCallback(activity, content, title, url, null)
            )
        )
        dataSet.add(
            ShareItem(
                app().getString(R.string.share_wechat_friends),
                R.drawable.share_ic_wechat,
                SHARE_MEDIA.WEIXIN,
                WeixinShareCallback(activity, content, title, url, null)
            )
        )
        dataSet.add(
            ShareItem(
                app().getString(R.string.share_qq),
                R.drawable.share_ic_qq,
                SHARE_MEDIA.QQ, QqShareCallback(activity, content, title, url, null)
            )
        )

        val dialogListView: RecyclerView = dialogView.findViewById(R.id.recycler_share)
        // The adapter keeps the dialog so that a row click can dismiss it.
        val adapter = ShareAdapter(dataSet, dialog)
        dialogListView.adapter = adapter

        val trackPageId = if (content.isNullOrEmpty()) "video" else "playcontrol"
        Analytics.trackShare(activity, "enter", content, title, url, page = trackPageId)
    }

    // platform: 1 QQ, 3 微博, 4 微信好友, 5 朋友圈
    fun share(
        activity: Activity, platform: Int,
        content: String?,
        title: String?,
        url: String?,
        listener: PlatformCallback?
    ) {
        val trackPageId = if (content.isNullOrEmpty()) "video" else "playcontrol"
        when {
            shareType == 1 -> {
                //使用SDK方案进行分享
                shareWithSdk(activity, platform, content, title, url)
            }
            shareType == 2 -> {
                // Under type 2, only WeChat friends (code 4) goes to the mini program.
                if (platform == 4) {
                    //直接拼连接到小程序
                    val path = StringBuilder()
                    // page picks the detail page or the topic page. Both paths end with a
                    // trailing '&'.
                    if (shareInfo!!.page == "PlayControlActivity") {
                        // For a shareInfo title "Song" this gives
                        // "../detail/detail?audio_id=null&audio_name=Song&", and a null title is
                        // appended as the text "null".
                        path.append("../detail/detail?")
                            .append("audio_id=null&")
                            .append("audio_name=" + shareInfo!!.title + "&")
                    } else {
                        path.append("../topic/topic?")
                            .append("topic_id=" + shareInfo!!.contentId + "&")
                    }
                    // For the path above the result is
                    // "pages/index/index?pageUrl=..%2Fdetail%2Fdetail%3Faudio_id%3Dnull%26audio_name%3DSong%26",
                    // so the whole inner query travels as one pageUrl value.
                    val path2 = StringBuilder("pages/index/index?pageUrl=")
                    try {
                        path2.append(URLEncoder.encode(path.toString(), "UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    // The shared fields come from shareInfo, while the listener logs the content,
                    // title and url parameters.
                    ShareHelper.getInstance().shareMiniProgram(
                        activity,
                        shareInfo!!.url,
                        shareInfo!!.imageUrl,
                        shareInfo!!.title,
                        shareInfo!!.description,
                        path2.toString(),
                        "MINI_PROGRAM_ORIGINAL_ID",
                        "",
                        MiniProgramShareListener(content, activity, title, url),
                        platform
                    )
                } else {
                    shareWithSdk(activity, platform, content, title, url)
                }
            }
        }

        // This is logged once per call, for any shareType, right after the share starts; the
        // outcome is logged later by the listener.
        Analytics.trackShare(activity, "share", content, title, url,
            getPlatformName(platform), page = trackPageId)
    }

    fun shareWithSdk(
        activity: Activity,
        platform: Int,
        content: String?,
        title: String?,
        url: String?
    ) {
        // content, title and url feed only ShareListener's analytics; the shared page itself comes
        // from shareInfo.
        ShareHelper.getInstance().shareWebPage(
            activity, shareInfo!!.url,
            shareInfo!!.imageUrl, shareInfo!!.title,
            shareInfo!!.description, "",
            ShareListener(content, activity, title, url), platform
        )
    }

    private class DismissClickListener(val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Unknown codes, such as 2, map to "session".
     */
    fun getPlatformName(platform: Int): String {
        return when (platform) {
            4 -> "session"
            1 -> "qq"
            3 -> "microblog"
            5 -> "timeline"
            else -> "session"
        }
    }
}

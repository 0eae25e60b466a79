/*
 * Reports the outcome of a mini-program share. Every outcome shows a toast, and success or error
 * also records a trackShare event marked "succeed" or "failed", with a platform name and a page
 * id. ShareDialog.share creates it only for platform 4 when shareType is 2.
 */
package app.share.dialog

import android.app.Activity
import app.analytics.Analytics
import app.share.ui.ShareListener as ShareResultListener
import app.ui.toast.ToastUtils

class MiniProgramShareListener(
    val contentId: String?,
    val activity: Activity,
    val title: String?,
    val url: String?
) : ShareResultListener() {
    /**
     * A cancel only shows a toast and records no analytics event.
     */
    override fun onCancel(platform: Int) {
        ToastUtils.show("\u5206\u4eab\u53d6\u6d88")
    }

    override fun onResult(platform: Int) {
        ToastUtils.show("\u5206\u4eab\u6210\u529f")
        // A null or empty contentId means "video", otherwise "playcontrol", the same rule
        // ShareDialog uses for this content.
        val trackPageId = if (contentId.isNullOrEmpty()) "video" else "playcontrol"
        // This mapping matches ShareDialog.getPlatformName, and unknown codes fall back to
        // "session".
        val platformName = when (platform) {
            1 -> "qq"
            3 -> "microblog"
            4 -> "session"
            5 -> "timeline"
            else -> "session"
        }
        Analytics.trackShare(activity, "reslut", contentId, title, url, platformName, "succeed", trackPageId)
    }

    override fun onError(platform: Int, code: Int, message: String?) {
        ToastUtils.show(message)
        val trackPageId = if (contentId.isNullOrEmpty()) "video" else "playcontrol"
        val platformName = when (platform) {
            1 -> "qq"
            3 -> "microblog"
            4 -> "session"
            5 -> "timeline"
            else -> "session"
        }
        Analytics.trackShare(activity, "reslut", contentId, title, url, platformName, "failed", trackPageId)
    }
}

/*
 * Turns a WeChat friends choice into ShareDialog.share with platform code 4, passing on its stored
 * activity, content, title, url and callback.
 */
package app.share.dialog

import android.app.Activity
import com.umeng.socialize.bean.SHARE_MEDIA

class WeixinShareCallback(
    val activity: Activity,
    val content: String?,
    val title: String?,
    val url: String?,
    val callback: ShareDialog.PlatformCallback?
) : ShareDialog.PlatformCallback {
    override fun onPlatformSelected(platform: SHARE_MEDIA) {
        // Code 4 is the only code that share sends to a mini program when shareType is 2.
        ShareDialog.share(
            activity,
            4,
            content,
            title,
            url,
            callback
        )
    }
}

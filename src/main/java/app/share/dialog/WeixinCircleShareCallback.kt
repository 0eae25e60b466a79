/*
 * Turns a WeChat Moments choice into ShareDialog.share with platform code 5, passing on its stored
 * activity, content, title, url and callback.
 */
package app.share.dialog

import android.app.Activity
import com.umeng.socialize.bean.SHARE_MEDIA

class WeixinCircleShareCallback(
    val activity: Activity,
    val content: String?,
    val title: String?,
    val url: String?,
    val callback: ShareDialog.PlatformCallback?
) : ShareDialog.PlatformCallback {
    override fun onPlatformSelected(platform: SHARE_MEDIA) {
        // The SHARE_MEDIA argument is ignored, and the fixed code 5 decides the platform.
        ShareDialog.share(
            activity,
            5,
            content,
            title,
            url,
            callback
        )
    }
}

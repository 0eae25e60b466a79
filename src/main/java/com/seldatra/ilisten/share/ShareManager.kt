/*
 * Passes a ShareBody's title, description, link, icon address and image file to ShareSdk, together
 * with a callback that shows a short toast on the given activity. share and shareDefault both go
 * through shareToPlatform. shareDefault passes platform 0 to the SDK.
 */
package com.seldatra.ilisten.share

import android.app.Activity
import android.widget.Toast
import com.seldatra.ilisten.service.IShareService
import sharesdk.ShareCallback
import sharesdk.ShareSdk

/**
 * Hands a ShareBody to the share SDK, for one platform or (shareDefault) for the SDK to choose.
 */
object ShareManager {

    fun share(activity: Activity, platform: Int, body: IShareService.ShareBody) {
        shareToPlatform(activity, platform, body)
    }

    fun shareDefault(activity: Activity, body: IShareService.ShareBody) {
        shareToPlatform(activity, 0, body)
    }

    fun shareToPlatform(activity: Activity, platform: Int, body: IShareService.ShareBody) {
        ShareSdk.getInstance().share(
            activity,
            platform,
            body.shareTitle,
            body.shareDescription,
            body.shareLinkUrl,
            body.shareIconUrl,
            body.shareImageFile,
            ResultToast(activity)
        )
    }

    /**
     * Ignores the result value and the failure code and message, so every failure shows the same
     * text.
     */
    private class ResultToast(private val activity: Activity) : ShareCallback<Int>() {
        override fun onSuccess(result: Int?) {
            Toast.makeText(activity, R.string.idd_share_success, Toast.LENGTH_SHORT).show()
        }

        override fun onFailure(code: Int, msg: String?) {
            Toast.makeText(activity, R.string.idd_share_failed, Toast.LENGTH_SHORT).show()
        }
    }
}

package com.seldatra.ilisten.share

import android.content.Context
import sharesdk.ShareSdk

/**
 * Sets the share SDK up; ShareInitAction runs it once, on first use.
 */
class ShareLauncher {
    fun init(context: Context) {
        ShareSdk.init(context)
    }
}

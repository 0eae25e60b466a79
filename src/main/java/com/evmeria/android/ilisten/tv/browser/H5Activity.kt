package com.evmeria.android.ilisten.tv.browser

import com.evmeria.android.ilisten.tv.utils.ActivityUtils
import com.seldatra.android.browser.WebViewActivity

/**
 * H5 Activity
 */
class H5Activity:WebViewActivity() {
    override fun onPreCreate() {
        super.onPreCreate()
        // Runs after super.onPreCreate so the base set-up is done first.
        ActivityUtils.setup(this);
    }

    companion object
}

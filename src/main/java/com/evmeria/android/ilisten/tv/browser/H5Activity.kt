package com.evmeria.android.ilisten.tv.browser

import com.evmeria.android.ilisten.tv.utils.ActivityUtils
import com.seldatra.android.browser.WebViewActivity

/**
 * H5 Activity
 */
class H5Activity:WebViewActivity() {
    override fun initView() {
        super.initView()
        // Runs after super.initView so the base view setup is done first.
        ActivityUtils.setup(this);
    }

    companion object
}

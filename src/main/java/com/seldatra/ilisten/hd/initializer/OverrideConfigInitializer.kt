/*
 * Startup hook that, in onInit, installs OverrideSslErrorListener as the browser's SSL error
 * callback; init does nothing. Its priority is the largest Int value.
 */
package com.seldatra.ilisten.hd.initializer

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.browser.BrowserConfig
import com.seldatra.android.router.ILifecycle

@Route(path = "/appInit/override", group = "__MODULE_app", priority = Int.MAX_VALUE)
class OverrideConfigInitializer : ILifecycle {
    override fun onInit(ctx: Context) {
        BrowserConfig.setSslErrorCallback(OverrideSslErrorListener())
    }

    override fun init(ctx: Context) {}
}

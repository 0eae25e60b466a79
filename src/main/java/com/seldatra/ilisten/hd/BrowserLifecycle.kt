/*
 * Implements both callback hooks with empty bodies, so setUp and tearDown have no effect.
 */
package com.seldatra.ilisten.hd

import android.app.Application
import app.common.AppLifecycleCallback

class BrowserLifecycle : AppLifecycleCallback {
    override fun setUp(application: Application) {
    }

    override fun tearDown(application: Application) {
    }
}

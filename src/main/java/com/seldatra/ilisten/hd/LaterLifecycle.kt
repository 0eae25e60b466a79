/*
 * Calls CommonUtils.initSdks in setUp only when the accetp_privacy preference is true; tearDown
 * does nothing.
 */
package com.seldatra.ilisten.hd

import android.app.Application
import app.common.AppLifecycleCallback
import app.common.util.PreferenceStore
import app.util.CommonUtils

class LaterLifecycle : AppLifecycleCallback {
    override fun setUp(application: Application) {
        val isAgreePrivacy = PreferenceStore.getDefault().getBoolean("accetp_privacy", false)
        if (isAgreePrivacy) {
            CommonUtils.initSdks(application)
        }
    }

    override fun tearDown(application: Application) {
    }
}

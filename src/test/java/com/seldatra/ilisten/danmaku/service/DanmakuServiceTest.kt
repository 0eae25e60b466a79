/*
 * Fetches the danmaku provider through ARouter by its interface. It checks that the isShown value
 * of its settings follows setDanmakuEnabled.
 */
package com.seldatra.ilisten.danmaku.service

import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IDanmakuService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The danmaku provider (/danmaku/biz): the settings it gives show the danmakus as the user last switched them.
 */
@RunWith(RobolectricTestRunner::class)
class DanmakuServiceTest {

    @Before
    fun setUp() {
    }

    @Test
    fun settingsFollowTheShowSwitch() {
        // Expected shown at first, then switched off and on again, so it ends as it began.
        val service = ARouter.getInstance().navigation(IDanmakuService::class.java)
        assertTrue(service.settings.isShown)
        service.setDanmakuEnabled(false)
        assertFalse(service.settings.isShown)
        service.setDanmakuEnabled(true)
        assertTrue(service.settings.isShown)
    }
}

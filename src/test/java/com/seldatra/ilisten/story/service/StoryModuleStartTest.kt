package com.seldatra.ilisten.story.service

import android.net.Uri
import android.os.Looper
import app.AppInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.story.ui.NewestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.RouterHelper

/**
 * The story module's start: its providers (/story/init, /story/router) come from the __MODULE__story table as
 * RouterModules takes them; afterwards a story link is handled by the dispatcher the module registered.
 */
@RunWith(RobolectricTestRunner::class)
class StoryModuleStartTest {

    @Test
    fun afterTheModuleStartsTheNewestLinkOpensTheNewestPage() {
        val app = RuntimeEnvironment.getApplication()
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        // the host has no binder for the player's media browser: its bind is refused
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        for (path in listOf("/story/init", "/story/router")) {
            (ARouter.getInstance().build(path, "__MODULE__story").navigation() as ILifecycle).onInit(app)
        }

        assertTrue(RouterHelper.open(app, Uri.parse("ilisten://app/audio/newest")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NewestActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}

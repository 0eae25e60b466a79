package com.seldatra.ilisten.hd

import app.AppInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.ilisten.panel.ui.PanelPageItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A home panel page on its own screen, opened by its route /main/panelContent: the layout id picks
 * the panel page, the title goes to the toolbar; without a layout id the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class PanelContentActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // the host has no binder for the player manager's media browser: its bind is refused
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        AppInfo.init(app, "ilisten", "hd", "aps_android")
    }

    @Test
    fun routeShowsThePanelPageOfTheLayoutId() {
        ARouter.getInstance().build("/main/panelContent")
            .withString("layoutId", "7").withString("title", "Bedtime").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(PanelContentActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("PanelContentFragment") as PanelPageItemFragment
        assertEquals("panelContent", fragment.tabInfo?.tabId())
        assertEquals("7", fragment.tabInfo?.tabType())
        assertEquals("Bedtime", activity.binding.toolbar.title)

        ARouter.getInstance().build("/main/panelContent").navigation(app)
        val empty = shadowOf(app).nextStartedActivity
        assertTrue(Robolectric.buildActivity(PanelContentActivity::class.java, empty).setup().get().isFinishing)
    }
}

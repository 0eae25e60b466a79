/*
 * Checks that running the provider at /appInit/ui sets AutoSize's adapt listener to a
 * ScreenAdaptListener. It also checks that a fresh SmartRefreshLayout, given no header or footer
 * of its own, ends up with LottieHeader and CustomFooter.
 */
package com.seldatra.ilisten.hd.initializer

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.hd.view.CustomFooter
import com.seldatra.ilisten.hd.view.LottieHeader
import me.jessyan.autosize.AutoSizeConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** /appInit/ui: after its start, screens adapt through its listener and refresh layouts get the app's header and footer. */
@RunWith(RobolectricTestRunner::class)
class UIInitializerTest {

    @Test
    fun startSetsTheAdaptListenerAndTheRefreshDefaults() {
        val app = RuntimeEnvironment.getApplication()
        // AutoSizeConfig is a shared instance, so the listener is cleared first. The later check
        // then proves that onInit set it.
        AutoSizeConfig.getInstance().onAdaptListener = null
        (ARouter.getInstance().build("/appInit/ui", "__MODULE__app").navigation() as ILifecycle).onInit(app)
        assertTrue(AutoSizeConfig.getInstance().onAdaptListener is ScreenAdaptListener)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = SmartRefreshLayout(activity)
        activity.setContentView(layout)
        // Header and footer are read only after the layout is attached as the activity's content.
        assertTrue(layout.refreshHeader is LottieHeader)
        assertTrue(layout.refreshFooter is CustomFooter)
    }
}

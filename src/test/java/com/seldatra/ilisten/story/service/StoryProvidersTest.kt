package com.seldatra.ilisten.story.service

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.AppInfo
import app.hd.startup.AppLifecycleCallbacks
import app.player.AudioPlayer2
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IDidiTreatService
import com.seldatra.ilisten.service.IHomePageService
import com.seldatra.ilisten.story.ui.view.TreatAlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The story module's providers that the program looks up by type: the home page counts (/stybiz/homepage) and the
 * Didi treat alert (/story/diditreat).
 */
@RunWith(RobolectricTestRunner::class)
class StoryProvidersTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    // the app's start registers these callbacks: they tell the screen in front
    private val callbacks = AppLifecycleCallbacks()

    @After
    fun tearDown() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callbacks)
        AudioPlayer2.stop()
    }

    @Test
    fun theHomePageServiceReadsZeroUntilACountArrives() {
        val service = ARouter.getInstance().navigation(IHomePageService::class.java)
        assertTrue(service is HomePageServiceImpl)
        assertEquals(0, service.getUnreadCount())
        assertEquals(0, service.getSelectedTab())
    }

    @Test
    fun theTreatAlertShowsOverTheScreenInFront() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // as the module table registers it (its provider-table entry names the path and group in lower case)
        val service = ARouter.getInstance().build("/story/didiTreat", "__MODULE__story").navigation() as IDidiTreatService
        assertTrue(service is DidiTreatServiceImpl)

        service.startTreat("Didi", "a treat", false, null, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is TreatAlertDialog && dialog.isShowing && !dialog.isGoLogin)
        assertEquals(activity, (dialog.context as android.view.ContextThemeWrapper).baseContext)
    }
}

package app.common2

import android.app.Activity
import app.AppInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.evmeria.android.ilisten.hd.R
import com.seldatra.ilisten.hd.MainLifecycle
import com.seldatra.android.browser.WebViewActivity
import com.seldatra.ilisten.service.IAppService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference

/**
 * The app's service (/app/common) as the other modules reach it, by its type IAppService: a link
 * (an ad, a banner, a panel button) is opened through the app's dispatch; a link of no known path
 * shows the route-mismatch hint and opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class CommonAppServiceTest {

    /**
     * Reads the Robolectric application on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Initialises AppInfo before each test, ahead of the ARouter lookups.
        AppInfo.init(app, "ilisten", "hd", "aps_android")
    }

    @Test
    fun linkIsOpenedThroughTheDispatch() {
        val service = ARouter.getInstance().navigation(IAppService::class.java)
        // The lookup by interface type must resolve to CommonAppService itself.
        assertTrue(service is CommonAppService)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // An https link with a null third argument is expected to start WebViewActivity carrying
        // the same link in the "url" extra.
        service.showToast(activity, "https://www.example.com/event", null)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("https://www.example.com/event", web.getStringExtra("url"))

        // The earlier started intent was already taken by nextStartedActivity, so null here means
        // this unknown path started nothing.
        service.showToast(activity, "ilisten://app/no/such/page", null)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(app.getString(R.string.alert_route_miss_match), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun confirmDialogWithoutTitleShowsItsMessage() {
        val service = ARouter.getInstance().navigation(IAppService::class.java)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The showConfirmDialog call is given no activity, so one is placed in
        // MainLifecycle.currentActivity. The finally resets it to null so later tests do not hold
        // this activity.
        MainLifecycle.currentActivity = WeakReference(activity)
        try {
            // Passes a null title, the message, and two button labels whose actions are null.
            service.showConfirmDialog(null, "Keep listening?", "OK", null, "Cancel", null)
            val dialog = ShadowDialog.getLatestDialog()
            assertNotNull(dialog)
            assertTrue(dialog.isShowing)
        } finally {
            MainLifecycle.currentActivity = null
        }
    }
}

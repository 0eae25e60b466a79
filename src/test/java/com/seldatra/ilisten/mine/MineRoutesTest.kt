/*
 * Opens mine screens through ARouter paths on the Robolectric Application, reads the started
 * intent back from the shadow application and builds the activity from it. setUp fills AppInfo and
 * marks the media browser service action unbindable before each test. tearDown removes the stored
 * buy-voice preference, so a switch flipped in one test does not carry into the next. The settings
 * test ties the on-screen switch to the ISettingService implementation that is found by its type.
 */
package com.seldatra.ilisten.mine

import android.os.Looper
import android.widget.CompoundButton
import app.AppInfo
import app.common.util.PreferenceStore
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.mine.service.SettingServiceImpl
import com.seldatra.ilisten.mine.ui.LoginActivity
import com.seldatra.ilisten.mine.ui.UserSettingAppActivity
import com.seldatra.ilisten.service.ISettingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Mine screens opened by their routes, as the mine page and the other modules open them. */
@RunWith(RobolectricTestRunner::class)
class MineRoutesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppInfo.init(app, "test", "test", "test")
        // The shadow refuses binds to the media browser service action, so screens that try to
        // connect to it during setup get no live connection.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @After
    fun tearDown() {
        // Removing this key returns the switch toggled in the settings test to its default for
        // later tests.
        PreferenceStore.getInstance().remove("setting_listen_buyvoice_status")
    }

    /** The app settings show the settings service's values, and a switch changes what the service says. */
    @Test
    fun softwareSettingsFollowTheSettingService() {
        // Looked up by interface type, the same way other modules reach the settings service.
        val service = ARouter.getInstance().navigation(ISettingService::class.java)
        assertTrue(service is SettingServiceImpl)
        ARouter.getInstance().build("/mine/setting/software").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UserSettingAppActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(UserSettingAppActivity::class.java, intent).setup()
        val buyVoice = controller.get().findViewById<CompoundButton>(R.id.setting_close_buyvoice_box)
        // The switch may be filled in later than setup, so the test polls for up to 5000 ms,
        // sleeping 20 ms and draining the main looper each round, then asserts once.
        val until = System.currentTimeMillis() + 5000
        while (!buyVoice.isChecked && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(buyVoice.isChecked)
        // The click unchecks the switch, and the next assert expects the service's isAutoPlay to
        // read false afterwards, so the switch writes through to the service.
        buyVoice.performClick()
        assertFalse(service.isAutoPlay())
        controller.pause().stop().destroy()
    }

    /** The login route hands its action to the login screen. */
    @Test
    fun loginRouteCarriesItsAction() {
        // The loginAction extra travels as a string route parameter and is expected back on the
        // activity's loginAction property.
        ARouter.getInstance().build("/mine/login").withString("loginAction", "favorite").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        assertEquals("favorite", controller.get().loginAction)
        controller.pause().stop().destroy()
    }
}

/*
 * Exercises the settings screen: what it shows when nobody is signed in, which screens its rows
 * and agreement link start, and how its update-check listener reports failures. Started activities
 * are read back from the shadow activity one per call, so each click is followed by its own
 * nextStartedActivity read before the next click. The update listener is built and tested on its
 * own.
 */
package com.seldatra.ilisten.mine

import android.view.View
import com.seldatra.android.browser.WebViewActivity
import com.seldatra.ilisten.mine.ui.UserPrivacyActivity
import com.seldatra.ilisten.mine.ui.UserSecurityActivity
import com.seldatra.ilisten.mine.ui.UserSettingActivity
import com.seldatra.ilisten.mine.ui.UserSettingAppActivity
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The settings screen opened by its route /mine/setting on the app's Application.
 */
@RunWith(RobolectricTestRunner::class)
class MineSettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
    }

    @Test
    fun settingsHideLogoutWhenSignedOutAndOpenTheAgreement() {
        ARouter.getInstance().build("/mine/setting").navigation(app)
        val activity = Robolectric.buildActivity(UserSettingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // With no signed-in account the logout button is gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mLogoutBtn).visibility)

        // The agreement row starts the shared WebViewActivity, passing its title string and an
        // https url as extras.
        activity.findViewById<View>(R.id.mSeldatraUserAgremment).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals(app.getString(R.string.mine_seldatra_user_agremment), started.getStringExtra("title"))
        assertTrue(started.getStringExtra("url")!!.startsWith("https://"))

        activity.findViewById<View>(R.id.mBackBtn).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun updateCheckByHandToastsNewestUnlessACheckIsRunning() {
        // A settings screen is set up before the listener is built, and the test does not keep
        // that activity.
        Robolectric.buildActivity(UserSettingActivity::class.java).setup()
        val listener = UserSettingActivity.UpdateCheckListener()
        // Clears earlier toasts so the null check below sees only what this listener shows.
        ShadowToast.reset()

        // Code -1 with "running" makes onFailure return false and show no toast.
        assertFalse(listener.onFailure(-1, "running"))
        assertNull(ShadowToast.getLatestToast())

        // Code 10000 makes onFailure return true and toast the newest-version tip.
        assertTrue(listener.onFailure(10000, "newest"))
        assertEquals(app.getString(R.string.mine_update_newest_tips), ShadowToast.getTextOfLatestToast())
    }

    /** The account-security, app-settings and privacy rows open their screens. */
    @Test
    fun settingsRowsOpenTheirScreens() {
        val activity = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        mapOf(
            R.id.mSecurityCenter to UserSecurityActivity::class.java,
            R.id.mSoftware to UserSettingAppActivity::class.java,
            R.id.mSeldatraUserPrivacy to UserPrivacyActivity::class.java
        ).forEach { (row, screen) ->
            activity.findViewById<View>(row).performClick()
            // Each nextStartedActivity call takes one started intent, so every click is matched
            // with the intent it started.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}

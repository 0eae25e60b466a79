/*
 * Opens the mine module's account screens under Robolectric and checks what they show or do. setUp
 * initialises AppInfo and points the HTTP base at port 1 of the local machine. It also declares
 * the MediaBrowserService action unbindable, so screens that try to bind it are refused. The first
 * three tests run signed out and reach the screens through their ARouter routes, taking each
 * started intent from the shadow application. The last test signs in as user 7 and answers the
 * slip endpoints from a local server over a temporary folder.
 */
package com.seldatra.ilisten.mine

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.seldatra.ilisten.mine.ui.UserPrivacyActivity
import com.seldatra.ilisten.mine.ui.UserSecurityActivity
import com.seldatra.ilisten.mine.ui.fragment.UserVipInfoFragment
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import android.widget.CompoundButton
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import host.idleUntil
import host.serve
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The account screens of the mine settings opened signed out, by their routes: security, privacy and the VIP card.
 */
@RunWith(RobolectricTestRunner::class)
class MineAccountScreensTest {

    /**
     * Gives each test a fresh directory for serve, deleted when the test ends.
     */
    @get:Rule
    val data = TemporaryFolder()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppInfo.init(app, "test", "test", "test")
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/")
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @After
    fun tearDown() {
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
    }

    /** Signed out, the security screen shows neither a bound mobile nor a bound WeChat. */
    @Test
    fun securityShowsNothingBoundWhenSignedOut() {
        ARouter.getInstance().build("/mine/security").navigation(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // setup drives the activity through create, start and resume. The looper is then idled so
        // posted work has filled the rows before they are read.
        val controller = Robolectric.buildActivity(UserSecurityActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val activity = controller.get()
        val notBound = activity.getString(R.string.mine_user_not_bind)
        assertEquals(notBound, activity.findViewById<TextView>(R.id.mMobileNum).text.toString())
        // Signed out, both the mobile row and the WeChat row show the same not-bound text.
        assertEquals(notBound, activity.findViewById<TextView>(R.id.mBingState).text.toString())
        // The activity is taken down so it does not stay alive into the next test.
        controller.pause().stop().destroy()
    }

    /** Withdrawing the privacy consent asks first. */
    @Test
    fun privacyWithdrawAsksFirst() {
        ARouter.getInstance().build("/mine/setting/privacy").navigation(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val controller = Robolectric.buildActivity(UserPrivacyActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        controller.get().findViewById<View>(R.id.tvWithdrawPrivacy).performClick()
        ShadowLooper.idleMainLooper()
        // getLatestDialog is null if nothing was shown. The safe call and the comparison to true
        // make that case fail the assertion rather than throw.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        controller.pause().stop().destroy()
    }

    /** Signed out, the VIP card offers sign-in and hides the membership badges. */
    @Test
    fun vipCardOffersSignInWhenSignedOut() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // This route resolves to a fragment instance rather than starting an activity. commitNow
        // attaches it at once, so requireView works right after.
        val fragment = ARouter.getInstance().build("/mine/vip/info").navigation(activity) as UserVipInfoFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val root = fragment.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.btnLogin).visibility)
        // Signed out, the login button is visible and the story VIP badge is gone.
        assertEquals(View.GONE, root.findViewById<View>(R.id.ivUserStoryVip).visibility)
        assertEquals(activity.getString(R.string.mine_click_to_login), root.findViewById<TextView>(R.id.mUserName).text.toString())
        controller.pause().stop().destroy()
    }

    /** Signed in, switching slips on in the privacy settings stays on once the server has turned them on. */
    @Test
    fun slipSwitchStaysOnWhenTheServerTurnsSlipsOn() {
        // The switcher list answers with type conv_open and flag "1", the current slip state
        // answers enabled 0, and the set call answers enabled 1.
        val server = serve(
            data.root,
            "inside/api/v1/inner/slip/switcher" to "{\"code\":0,\"data\":{\"list\":[{\"type\":\"conv_open\",\"flag\":\"1\"}]}}",
            "inside/api/v1/inner/slip/state" to "{\"code\":0,\"data\":{\"enabled\":0}}",
            "inside/api/v1/inner/slip/state/set" to "{\"code\":0,\"data\":{\"enabled\":1}}"
        )
        // A user id of 7 makes the screen treat the user as signed in. The finally block puts back
        // a blank AccountEntity.
        AccountInfo.userInfo = AccountEntity().apply { userId = 7 }
        try {
            val controller = Robolectric.buildActivity(UserPrivacyActivity::class.java).setup()
            val toggle = controller.get().findViewById<CompoundButton>(R.id.tglSlip)
            // the settings are read (the slip state first, the visibility labels last)
            idleUntil { controller.get().findViewById<TextView>(R.id.tvTargetVisible).text.isNotEmpty() }
            // The toggle starts from enabled 0, so the click asks to turn slips on. The set answer
            // of 1 should bring the success toast and leave the toggle checked.
            toggle.performClick()
            idleUntil { ShadowToast.getLatestToast() != null }
            assertEquals(controller.get().getString(R.string.mine_setting_privacy_time_visible_set_succeed), ShadowToast.getTextOfLatestToast())
            assertTrue(toggle.isChecked)
            controller.pause().stop().destroy()
        } finally {
            // Runs even when an assertion fails, so neither the server nor the signed-in user
            // leaks into the next test.
            server.stop()
            AccountInfo.userInfo = AccountEntity()
        }
    }
}

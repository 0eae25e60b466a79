/*
 * Checks LoginActivity's rules under Robolectric. The tests cover the privacy checkbox and the
 * mobile check before login, how LoginResultObserver reports a failed login, the get-code
 * countdown, and a full mobile-and-code sign-in against a local server. Activities are built
 * directly rather than by route. The sign-in test reads its result through SettingsAccessor. Its
 * finally block stops the server, blanks the account and removes the base URL setting.
 */
package com.seldatra.ilisten.mine

import android.view.View
import android.widget.CheckBox
import com.seldatra.ilisten.mine.ui.LoginActivity
import com.seldatra.ilisten.mine.ui.view.EditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.mine.bean.PocketTag
import app.repository.Resource
import org.junit.Assert.assertNull
import unnamed.LoginResultObserver
import android.os.Looper
import com.seldatra.ilisten.mine.ui.view.TimeTextView
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import app.account.AccountInfo
import app.common.util.PreferenceStore
import app.mine.db.entity.AccountEntity
import app.network.request.HttpRequest
import app.settings.SettingsAccessor
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import host.idleUntil
import host.serve

/**
 * Rules of the login screen (MineRoutesTest opens it by its route /mine/login).
 */
@RunWith(RobolectricTestRunner::class)
class MineLoginTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val data = TemporaryFolder()

    @Before
    fun setUp() {
    }

    @Test
    fun loginAsksForPrivacyThenForAValidMobile() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = controller.get()
        // WeChat is not installed here, so its sign-in button stays hidden
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mLoginWechatBtn).visibility)

        // The privacy box is still unchecked, so the first click is stopped by the privacy tip
        // before the mobile is checked.
        activity.findViewById<View>(R.id.mLoginBtn).performClick()
        assertEquals(app.getString(R.string.mine_accept_privacy_user_server_tips), ShadowToast.getTextOfLatestToast())

        activity.findViewById<CheckBox>(R.id.mPrivacyCheckBox).isChecked = true
        // "123" is far shorter than a mobile number, so with privacy accepted the click now fails
        // on the mobile check.
        activity.findViewById<EditorView>(R.id.mAccountEditorView).setText("123")
        activity.findViewById<View>(R.id.mLoginBtn).performClick()
        assertEquals(app.getString(R.string.mine_mobile_validate_error), ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.mBackBtn).performClick()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun failedLoginOfAWrittenOffAccountShowsTheDialogOtherFailuresTheMessage() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The observer is built with 0 and the activity. Resource values are fed straight to
        // onChanged, so no request is made.
        val observer = LoginResultObserver(0, activity)

        // A default PocketTag takes the plain path: the failure message becomes a toast.
        observer.onChanged(Resource.failed(500, "server busy", PocketTag()))
        assertEquals("server busy", ShadowToast.getTextOfLatestToast())

        // Clearing the toasts first lets assertNull prove that the dialog path shows no toast of
        // its own.
        ShadowToast.reset()
        // An order of 1 on the tag is what sends this failure to the dialog instead of a toast.
        observer.onChanged(Resource.failed(422, "written off", PocketTag().apply { order = 1 }))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(ShadowToast.getLatestToast())
    }

    /** A sent code (1001) starts the 60-second countdown on the get-code button, which then offers a resend. */
    @Test
    fun sentCodeCountsDownOnTheGetCodeButton() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = controller.get()
        val button = activity.findViewById<TimeTextView>(R.id.mBindMobileGetCodeBtn)
        // Setting the value on the main thread reaches the resumed activity's observer at once, so
        // the toast and the button can be checked without idling. The code 1001 plays a sent code.
        activity.loginViewModel.verifyCodeQuery.value = Pair(1001, null)
        assertEquals(app.getString(R.string.mine_verify_code_success), ShadowToast.getTextOfLatestToast())
        assertFalse(button.isEnabled)
        // The countdown starts at 60, filled into the delay text format.
        assertEquals(String.format(app.getString(R.string.mine_send_verifycode_delay), 60), button.text.toString())
        // A second more: the shown screen's frames let the one-second ticks run a little late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(button.isEnabled)
        assertEquals(app.getString(R.string.mine_re_send_verifycode), button.text.toString())
        controller.pause().stop().destroy()
    }

    /**
     * Mobile and code: the server's user token, its exchange for the v4 token and the member info end
     * signed in as the screens see it (the settings source the start sets).
     */
    @Test
    fun mobileAndCodeSignInEndsSignedIn() {
        SettingsAccessor.provider = null
        // The mobile login answers the user token "utok", the exchange answers "v4tok", and the
        // member call answers member id 8801 with a nickname.
        val server = serve(
            data.root,
            "inside/api/v1/inner/user/token/mobile" to "{\"code\":0,\"data\":{\"code\":0,\"token\":\"utok\"}}",
            "inner4/user/token:v3Token" to "{\"code\":0,\"data\":{\"token\":\"v4tok\"}}",
            "inside/api/v1/inner/user/member" to "{\"code\":0,\"data\":{\"member_id\":8801,\"nickname\":\"Rosa\"}}"
        )
        try {
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            activity.findViewById<CheckBox>(R.id.mPrivacyCheckBox).isChecked = true
            activity.findViewById<EditorView>(R.id.mAccountEditorView).setText("13800000001")
            // An 11-digit mobile, a 6-digit code and the accepted privacy box pass both gates that
            // the first test checks.
            activity.findViewById<EditorView>(R.id.mBindMobileCodeEditorView).setText("123456")
            activity.findViewById<View>(R.id.mLoginBtn).performClick()
            idleUntil { activity.isFinishing }
            assertTrue(activity.isFinishing)
            assertTrue(SettingsAccessor.isLoggedIn())
            // The signed-in user id comes from the served member_id 8801, read back as a string.
            assertEquals("8801", SettingsAccessor.getUserId())
        } finally {
            // Cleanup runs in finally so a failed sign-in leaves no server, account or base URL
            // behind.
            server.stop()
            AccountInfo.userInfo = AccountEntity()
            PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
        }
    }
}

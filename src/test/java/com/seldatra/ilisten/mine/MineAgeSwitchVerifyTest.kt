/*
 * Drives AgeSwitchVerifyActivity through its ARouter route with the extra_masked_mobile string,
 * signed in as user 7. The HTTP base points at port 1 of the local machine, so the verification
 * request gets no real answer. The test waits for the toast that follows. It checks that the
 * confirm button is gated on the code length and that a refused check leaves the activity open.
 * tearDown removes the base URL and signs out.
 */
package com.seldatra.ilisten.mine

import android.view.View
import app.AppInfo
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.seldatra.ilisten.mine.ui.AgeSwitchVerifyActivity
import com.seldatra.ilisten.mine.ui.view.EditorView
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The age switch check (/mine/user/age/switch/verify) opened by its route (signed in, as the route asks) with the masked mobile extra.
 */
@RunWith(RobolectricTestRunner::class)
class MineAgeSwitchVerifyTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "test", "test", "test")
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/")
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        AccountInfo.userInfo = AccountEntity().apply { userId = 7 }
    }

    @After
    fun tearDown() {
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
        AccountInfo.userInfo = AccountEntity()
    }

    /** The masked number is shown; confirm waits for six digits; a refused check keeps the screen open. */
    @Test
    fun verifyNeedsSixDigitsAndStaysOpenWhenRefused() {
        ARouter.getInstance().build("/mine/user/age/switch/verify").withString("extra_masked_mobile", "138****0000")
            .navigation(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The route must resolve to this activity before the activity is built from the recorded
        // intent.
        assertEquals(AgeSwitchVerifyActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(AgeSwitchVerifyActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("138****0000", activity.findViewById<EditorView>(R.id.evMobile).getText().toString())
        val confirm = activity.findViewById<View>(R.id.btnConfirm)
        val code = activity.findViewById<EditorView>(R.id.evCode)
        // Three digits keep confirm disabled and six enable it, so the length rule is checked on
        // both sides.
        code.setText("123")
        assertFalse(confirm.isEnabled)
        code.setText("123456")
        assertTrue(confirm.isEnabled)

        confirm.performClick()
        // The loop polls for up to 10 seconds, about 200 rounds of 50 ms. Each round sleeps to let
        // the request run off the main thread, then idles the main looper so its result and toast
        // are delivered.
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        // Fails if no toast appeared before the deadline.
        assertNotNull(ShadowToast.getLatestToast())
        // After the refusal the button is enabled again and the activity is not finishing, so the
        // user can try another code.
        assertTrue(confirm.isEnabled)
        assertFalse(activity.isFinishing)
    }
}

/*
 * Navigates to /slip/conv through ARouter and records through a NavCallback whether the route
 * arrived or was interrupted. It checks both cases, first without and then with a logged-in user.
 * A user counts as logged in once AccountInfo.userInfo has a userId, and tearDown puts back an
 * empty AccountEntity so later tests start logged out.
 */
package com.seldatra.android.facade.service

import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.slip.SlipMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.LoginGuard

/**
 * The login interceptor (interceptor table of the facade module): a page whose route is marked
 * "needs login" opens only for a logged-in user; otherwise the route is interrupted and the login
 * page is asked for with the original request.
 */
@RunWith(RobolectricTestRunner::class)
class LoginInterceptorTest {

    /**
     * A getter, so every use asks for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
    }

    @After
    fun tearDown() {
        AccountInfo.userInfo = AccountEntity()
    }

    private fun open(path: String): String {
        var result = ""
        // Returns whatever the callback set by the time navigation returns; the empty string means
        // neither callback ran by then.
        ARouter.getInstance().build(path).navigation(app, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                result = "arrival"
            }

            override fun onInterrupt(postcard: Postcard) {
                result = "interrupt"
            }
        })
        return result
    }

    @Test
    fun pageThatNeedsLoginOpensOnlyForALoggedInUser() {
        assertEquals("interrupt", open("/slip/conv"))
        assertNotEquals(SlipMainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // The login URI carries the interrupted route's path in its __after_action query
        // parameter.
        assertEquals(
            "/slip/conv",
            LoginGuard.buildLoginUri(ARouter.getInstance().build("/slip/conv")).getQueryParameter("__after_action")
        )

        // A userId of 7 makes the interceptor let the route through.
        AccountInfo.userInfo = AccountEntity().apply { userId = 7 }
        assertEquals("arrival", open("/slip/conv"))
        assertEquals(SlipMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}

/*
 * Opens UserBlackListActivity through /mine/user/black with AppInfo set up and user 7 signed in.
 * It checks that the activity hosts a UserBlackListFragment and that, of the two ActionResult
 * codes posted, 0 leaves it open and -1 finishes it. tearDown resets the user to a blank
 * AccountEntity so the sign-in does not carry into other tests.
 */
package com.seldatra.ilisten.mine

import app.AppInfo
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import org.junit.After
import org.junit.Assert.assertEquals
import com.seldatra.ilisten.mine.ui.UserBlackListActivity
import com.seldatra.slip.UserBlackListFragment
import event.ActionResult
import event.EventBus
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The privacy settings' black list (/mine/user/black), opened by its route on the app's Application, signed in as the route asks.
 */
@RunWith(RobolectricTestRunner::class)
class MineBlackListTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        AccountInfo.userInfo = AccountEntity().apply { userId = 7 }
    }

    @After
    fun tearDown() {
        AccountInfo.userInfo = AccountEntity()
    }

    /** It shows the black list in its drawer and closes only on a finished action (-1). */
    @Test
    fun showsTheListAndClosesOnDone() {
        ARouter.getInstance().build("/mine/user/black").navigation(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UserBlackListActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(UserBlackListActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // Idling first lets the fragment transaction run before the fragment list is searched.
        assertTrue(activity.supportFragmentManager.fragments.any { it is UserBlackListFragment })

        // Each post is followed by idling the main looper, so the result has been delivered before
        // isFinishing is read.
        EventBus.actionResult().post(ActionResult(0))
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
        EventBus.actionResult().post(ActionResult(-1))
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}

package com.seldatra.ilisten.mine

import android.content.Intent
import app.AppInfo
import com.seldatra.ilisten.mine.ui.UserBlackListActivity
import com.seldatra.slip.UserBlackListFragment
import event.ActionResult
import event.EventBus
import host.RouteTables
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
 * The privacy settings' black list (/mine/user/black), opened by its intent on the app's Application (its route
 * group needs screens that are not in the build yet).
 */
@RunWith(RobolectricTestRunner::class)
class MineBlackListTest {

    @Before
    fun setUp() {
        RouteTables.load(RuntimeEnvironment.getApplication())
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    /** It shows the black list in its drawer and closes only on a finished action (-1). */
    @Test
    fun showsTheListAndClosesOnDone() {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserBlackListActivity::class.java)
        val activity = Robolectric.buildActivity(UserBlackListActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.any { it is UserBlackListFragment })

        EventBus.actionResult().post(ActionResult(0))
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
        EventBus.actionResult().post(ActionResult(-1))
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}

/*
 * Opens mine screens and fragments through their ARouter routes and checks the first thing each
 * one shows. setUp stores a base URL, makes media browser binds fail and signs in user 7, because
 * these routes require a signed-in user. tearDown removes the URL and signs the user out again.
 * Activity tests take the intent the route started through started(), which also asserts its
 * target class. Each then builds the activity with setup() and ends with pause, stop and destroy.
 * Fragment routes return instances directly. The remind fragment is hosted in a bare
 * FragmentActivity so its click can be tested.
 */
package com.seldatra.ilisten.mine

import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.AppInfo
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.mine.ui.MessageEntryActivity
import com.seldatra.ilisten.mine.ui.MineRemindFragment
import com.seldatra.ilisten.mine.ui.UserBindMobileActivity
import com.seldatra.ilisten.mine.ui.UserInteractActivity
import com.seldatra.ilisten.mine.ui.UserTimeDynamicSetActivity
import com.seldatra.ilisten.mine.ui.fragment.FollowInteractFragment
import com.seldatra.ilisten.mine.ui.fragment.UserInfoEditFragment
import com.seldatra.ilisten.mine.ui.fragment.UserTagGroupItemFragment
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
import org.robolectric.shadows.ShadowLooper

/** Mine screens and page fragments opened by their routes, as their callers open them (signed in: the screens' routes ask for it). */
@RunWith(RobolectricTestRunner::class)
class MineRouteScreensTest {
    /**
     * Read through a getter, so every use gets the Application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppInfo.init(app, "test", "test", "test")
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/")
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // An account with a user id counts as signed in for the routes below.
        AccountInfo.userInfo = AccountEntity().apply { userId = 7 }
    }

    @After
    fun tearDown() {
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
        // A fresh AccountEntity signs the user out again so other classes start signed out.
        AccountInfo.userInfo = AccountEntity()
    }

    /**
     * Pops the next start request Robolectric recorded. If there is none, or it targets another
     * class, the assert fails; otherwise the intent is returned for building the activity.
     */
    private fun started(cls: Class<*>) = shadowOf(app).nextStartedActivity.also {
        assertEquals(cls.name, it.component?.className)
    }

    /** The security screen's "change mobile" (bindType 2) shows the change tips. */
    @Test
    fun bindMobileRouteWithChangeTypeShowsTheChangeTips() {
        // bindType is passed as an int extra; 2 selects the change-mobile form.
        ARouter.getInstance().build("/mine/user/bind/mobile").withInt("bindType", 2).navigation(app)
        val controller = Robolectric.buildActivity(UserBindMobileActivity::class.java, started(UserBindMobileActivity::class.java)).setup()
        ShadowLooper.idleMainLooper()
        val tips = controller.get().findViewById<TextView>(R.id.txtTips)
        // The expected text comes from the string resource, so the check holds in any locale.
        assertEquals(app.getString(R.string.mine_user_change_bind_mobile_tips), tips.text.toString())
        controller.pause().stop().destroy()
    }

    /** The message entry opens a user's interactions in the drawer. */
    @Test
    fun interactRouteOpensTheUsersInteractions() {
        ARouter.getInstance().build("/mine/user/interact").withString("user_id", "42").navigation(app)
        val controller = Robolectric.buildActivity(UserInteractActivity::class.java, started(UserInteractActivity::class.java)).setup()
        ShadowLooper.idleMainLooper()
        // Still open after setup, so the user_id extra was accepted.
        assertFalse(controller.get().isFinishing)
        // The interactions appear as a FollowInteractFragment in the activity's fragment manager.
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is FollowInteractFragment })
        controller.pause().stop().destroy()
    }

    /** With no stored choice the time visibility page (privacy service by type) shows "visible to all" and stays open. */
    @Test
    fun timeVisibilityRouteShowsVisibleToAllWithoutAStoredChoice() {
        // cfg_type picks which privacy setting the page edits, and page_title sets its heading.
        ARouter.getInstance().build("/setting/time/dynamic").withString("cfg_type", "exp_show")
            .withString("page_title", "Time").navigation(app)
        val controller = Robolectric.buildActivity(UserTimeDynamicSetActivity::class.java, started(UserTimeDynamicSetActivity::class.java)).setup()
        val radio = controller.get().findViewById<RadioButton>(R.id.radio1)
        // The stored choice is read asynchronously, so radio1 is polled for up to 5 s, running the
        // main looper every 20 ms.
        val until = System.currentTimeMillis() + 5000
        while (!radio.isChecked && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(radio.isChecked)
        // Not finishing shows that the page stays open when nothing is stored.
        assertFalse(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    /** The remind badge fragment comes by its route; a tap opens the message entry by its route. */
    @Test
    fun remindFragmentOpensTheMessageEntry() {
        // A bare FragmentActivity is enough to host the fragment; it has no route of its own.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Fragment routes return a new instance instead of starting anything.
        val fragment = ARouter.getInstance().build("/mine/frg/remind").navigation(app) as Fragment
        assertTrue(fragment is MineRemindFragment)
        // commitNow attaches the fragment synchronously, so its view exists for the click.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        // The click goes to the fragment's root view; started() then requires that the message
        // entry screen was the next start.
        fragment.requireView().performClick()
        started(MessageEntryActivity::class.java)
        controller.pause().stop().destroy()
    }

    /** The user editor's profile page and the tag editor's group pages come by their routes. */
    @Test
    fun editorPageRoutesGiveTheirFragments() {
        assertTrue(ARouter.getInstance().build("/mine/user/profile/edit").navigation(app) is UserInfoEditFragment)
        // The group page is reached with a groupId extra and navigation() without a context.
        assertTrue(ARouter.getInstance().build("/mine/user/tag/group/item").withString("groupId", "1").navigation() is UserTagGroupItemFragment)
    }
}

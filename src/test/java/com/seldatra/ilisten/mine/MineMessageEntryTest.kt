/*
 * Opens the message entry screen through its ARouter route under Robolectric and checks which page
 * it lands on and what that page's list holds. setUp stores a base URL for HTTP requests, makes
 * media browser binds fail and signs in a user with id 7; tearDown removes the URL and signs the
 * user out, so later tests in the same process start signed out. The open helper builds the route,
 * takes the intent the Application was asked to start and runs MessageEntryActivity through
 * setup() with it. The remind-count test needs no screen and calls RemindVM directly.
 */
package com.seldatra.ilisten.mine

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import app.AppInfo
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.seldatra.ilisten.mine.ui.MessageCenterFragment
import com.seldatra.ilisten.mine.ui.MessageEntryActivity
import com.seldatra.ilisten.mine.ui.MessageEntryFragment
import com.seldatra.ilisten.mine.viewmodel.RemindVM
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import host.idleUntil
import host.serve
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The message entry screen (/mine/msg/entry) opened by its route (signed in, as the route asks), and the remind count its entries show.
 */
@RunWith(RobolectricTestRunner::class)
class MineMessageEntryTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards; its root is where
     * serve is pointed for the message list response.
     */
    @get:Rule
    val data = TemporaryFolder()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppInfo.init(app, "test", "test", "test")
        // HTTP requests read their base URL from this setting; tearDown removes it again.
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/")
        // Any bind to the media browser action now fails under Robolectric, so code that binds to
        // it at start sees a refused bind.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // A non-default account with a user id counts as signed in, which the route requires.
        AccountInfo.userInfo = AccountEntity().apply { userId = 7 }
    }

    @After
    fun tearDown() {
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
        // An empty AccountEntity returns AccountInfo to the signed-out state the other test
        // classes expect.
        AccountInfo.userInfo = AccountEntity()
    }

    /**
     * A null pageType leaves the page_type extra unset. Robolectric records the start request
     * instead of launching it, nextStartedActivity takes it off the queue, and the assert proves
     * the route resolved to MessageEntryActivity before setup() runs create, start and resume with
     * that intent.
     */
    private fun open(pageType: String?): org.robolectric.android.controller.ActivityController<MessageEntryActivity> {
        ARouter.getInstance().build("/mine/msg/entry").apply { pageType?.let { withString("page_type", it) } }
            .navigation(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MessageEntryActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(MessageEntryActivity::class.java, intent).setup()
    }

    /** Without a page type the screen lists the message centre and the interactions. */
    @Test
    fun entryListShowsItsEntries() {
        val controller = open(null)
        // Runs the work the activity posted to the main looper, so its fragment is attached before
        // it is looked up.
        ShadowLooper.idleMainLooper()
        // single() fails if there is no MessageEntryFragment or more than one.
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<MessageEntryFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rcv)
        assertEquals(2, list.adapter!!.itemCount)
        // Ending the lifecycle stops the activity's observers before the next test.
        controller.pause().stop().destroy()
    }

    /** page_type "msg_center" opens the message centre instead of the entry list; it lists the server's messages. */
    @Test
    fun msgCenterPageTypeOpensMessageCentre() {
        val message = "{\"create_time\":\"2024-05-01 09:00\",\"sender_name\":\"Team\",\"content\":\"Hi\",\"message_type\":0}"
        // The same message appears twice in the served list, so the centre should show exactly two
        // rows.
        val server = serve(data.root, "inside/api/v1/inner/message/list" to "{\"code\":0,\"data\":{\"list\":[$message,$message]}}")
        val controller = open("msg_center")
        ShadowLooper.idleMainLooper()
        val fragments = controller.get().supportFragmentManager.fragments
        assertTrue(fragments.none { it is MessageEntryFragment })
        val list = fragments.filterIsInstance<MessageCenterFragment>().single().requireView().findViewById<RecyclerView>(R.id.rcv)
        // Rows appear only after the served response has been handled, so the test waits on the
        // row count; the assert below fails if the wait ended with fewer than two.
        idleUntil { list.childCount == 2 }
        assertEquals(2, list.childCount)
        // The server is stopped before the activity is destroyed.
        server.stop()
        controller.pause().stop().destroy()
    }

    /** The remind dot shows the largest count, capped at 99; -1 when there is none. */
    @Test
    fun remindCountIsCappedAt99() {
        val store = ViewModelStore()
        // A standalone ViewModelStore ties RemindVM to no activity; NewInstanceFactory calls its
        // no-argument constructor.
        val vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[RemindVM::class.java]
        assertEquals(-1, vm.maxRemindCount(emptyMap()))
        // The largest count is 150 (sys), which is above 99, so 99 is returned; the 3 does not
        // matter.
        assertEquals(99, vm.maxRemindCount(mapOf("sys" to 150, "cmtLike" to 3)))
        // Here the largest is 5, under the cap, so it is returned unchanged.
        assertEquals(5, vm.maxRemindCount(mapOf("sys" to 5, "cmtLike" to 2)))
        // Clearing the store calls the view model's onCleared.
        store.clear()
    }
}

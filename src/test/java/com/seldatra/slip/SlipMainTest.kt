/*
 * Tests the conversations drawer, its conversation fragment, SlipRemoteMediator and RemindVM under
 * Robolectric. setUp installs the HTTP client with 2 s timeouts, aims the base URL at an
 * unanswered port and logs in user 1, and tearDown logs the user out. Route tests navigate with
 * ARouter, take the recorded intent and build the activity from it, then poll the main looper.
 * Tests that need answers start a local server with serve from a temporary folder and stop it in
 * finally.
 */
package com.seldatra.slip

import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seldatra.slip.vm.ConvVM
import com.seldatra.slip.vm.RemindVM
import com.seldatra.slip.repo.SlipStorage
import com.seldatra.slip.repo.local.SlipRemindEntity
import kotlinx.coroutines.flow.first
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.room.Room
import com.seldatra.slip.repo.local.SlipDB
import com.seldatra.slip.repo.local.SlipEntity
import com.seldatra.slip.repo.remote.SlipApi
import com.seldatra.slip.repo.remote.SlipRemoteMediator
import kotlinx.coroutines.runBlocking
import host.idleUntil
import host.serve
import java.nio.file.Files
import app.common.util.PreferenceStore
import app.AppInfo
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.account.AccountInfo
import app.mine.db.entity.AccountEntity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The conversations drawer (/slip/conv), opened by its route: it asks the server whether notes are
 * switched on, and closes with the network message when it gets no answer.
 */
@RunWith(RobolectricTestRunner::class)
class SlipMainTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Binds to the media browser service action are declared unbindable, so any bind made
        // during the test gets no connection.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        // The 2 s limits keep the failing requests well within the 10 s polling windows below.
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder().apply {
            connectTimeout = 2000
            readTimeout = 2000
            writeTimeout = 2000
        }), OkHttpRequestImpl())
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit()
            .putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
        // The drawer's route needs a logged-in user (login interceptor).
        AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
    }

    @After
    fun tearDown() {
        // Resets the account to an empty AccountEntity so the login from setUp does not leak into
        // other tests.
        AccountInfo.userInfo = AccountEntity()
    }

    @Test
    fun routeOpensAndClosesWhenTheSwitchCannotBeRead() {
        val app = RuntimeEnvironment.getApplication()
        // Navigation only records the intent on the application shadow. The activity is built from
        // that intent on the next lines, so it sees the conv_uid extra.
        ARouter.getInstance().build("/slip/conv").withString("conv_uid", "u1").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(SlipMainActivity::class.java, intent).setup().get()
        // The conv_uid extra set on the route becomes the activity's convUid.
        assertEquals("u1", activity.convUid)
        val end = SystemClock.uptimeMillis() + 10_000
        // Polls with real sleeps and main looper idles until the failed switch request makes the
        // activity finish, for at most 10 s.
        while (!activity.isFinishing && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(activity.isFinishing)
        // Before closing, the activity shows the network failure string as a toast.
        assertEquals(app.getString(R.string.cmm_network_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun conversationBindsItsPartnerWhenTheFirstPageFollowsAtOnce() {
        // One stored answer per request path: notes switched on, the conversation switch open,
        // conversation cv1 whose partner is 9001 named Leo, a config answer, and an empty single
        // page of slips.
        val server = serve(
            Files.createTempDirectory("slip").toFile(),
            "inside/api/v1/inner/slip/state" to """{"code":0,"data":{"enabled":1}}""",
            "inside/api/v1/inner/slip/switcher" to """{"code":0,"data":{"list":[{"type":"conv_open","flag":"1"}]}}""",
            "inside/api/v1/inner/slip/conv" to """{"code":0,"data":{"conv_id":"cv1","conv_meta":{"target":{"id":"9001","name":"Leo"}}}}""",
            "inside/api/v1/inner/slip/config" to """{"code":0,"data":{"state":1,"options":[]}}""",
            "inside/api/v1/inner/slip/list" to """{"code":0,"data":{"page_token":"","list":[]}}"""
        )
        try {
            val app = RuntimeEnvironment.getApplication()
            ARouter.getInstance().build("/slip/conv").withString("conv_uid", "9001").navigation(app)
            val activity = Robolectric.buildActivity(SlipMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // Waits until the drawer has added its conversation fragment.
            idleUntil { activity.supportFragmentManager.fragments.any { it is SlipConvFragment } }
            val fragment = activity.supportFragmentManager.fragments.first { it is SlipConvFragment }
            // ViewModelProvider with the fragment as owner returns the same ConvVM instance the
            // fragment uses.
            val vm = ViewModelProvider(fragment)[ConvVM::class.java]
            // The conversation and its only page load before the screen reads the state again.
            val end = SystemClock.uptimeMillis() + 10_000
            // This loop only sleeps and never idles the main looper. It ends when hasMoreSlips
            // turns false after the single page, or after 10 s.
            while (vm.uiState.value.hasMoreSlips && SystemClock.uptimeMillis() < end) Thread.sleep(50)
            val title = fragment.requireView().findViewById<TextView>(R.id.txtTitle)
            // The title then shows the partner name from the conversation answer.
            idleUntil { title.text.toString() == "Leo" }
            assertEquals("Leo", title.text.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    @OptIn(androidx.paging.ExperimentalPagingApi::class)
    fun refreshingAConversationKeepsTheOtherConversationsSlips() = runBlocking {
        // The list answer holds one slip, n from u2 at time 5, with an empty page token.
        val server = serve(Files.createTempDirectory("slip").toFile(), "inside/api/v1/inner/slip/list" to
            """{"code":0,"data":{"page_token":"","list":[{"slip":{"id":"n","sender":{"id":"u2"},"sent_at":5}}]}}""")
        // A separate in-memory database, so the mediator's writes can be checked in isolation.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SlipDB::class.java).build()
        try {
            // One slip in each conversation, with ids oc1 and oc2 at time 10.
            db.slipDao.insertSlips(listOf("c1", "c2").map { SlipEntity("u1", it, "o$it", "u2", null, null, null, "hi", "text", 10) })
            // Refreshes only conversation c1 with an empty paging state and a page size of 20.
            SlipRemoteMediator("u1", "c1", 20, SlipApi(), db).load(LoadType.REFRESH, PagingState(listOf(), null, PagingConfig(20), 0))
            // The slip of c2 is still there, so refreshing c1 touched only c1's slips.
            assertEquals("oc2", db.slipDao.findLatest("u1", "c2")?.slipId)
        } finally {
            server.stop()
            db.close()
        }
    }

    @Test
    fun remindCountShowsWhenSlipsAreSwitchedOn() = runBlocking {
        val server = serve(Files.createTempDirectory("slip").toFile(),
            "inside/api/v1/inner/slip/state" to """{"code":0,"data":{"enabled":1}}""")
        try {
            // The remind row belongs to user "1", the id logged in by setUp, and is written to the
            // app's own SlipStorage database.
            SlipStorage.db().slipDao.insertRemind(SlipRemindEntity("1", 3))
            // With notes switched on, the first value remindFlow emits is the stored count of 3.
            assertEquals(3, RemindVM().remindFlow.first())
        } finally {
            server.stop()
        }
    }

    @Test
    fun conversationWithoutIdsEndsAPullAtOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SlipConvFragment.newInstanceWithConvId("")).commitNow()
        val srl = activity.findViewById<SmartRefreshLayout>(R.id.srl)
        // Starts a pull to refresh just as a user would.
        srl.autoRefresh()
        // Advancing the paused looper by 3 s runs the delayed work of the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The pull has ended, even though the empty id means nothing could be loaded.
        assertFalse(srl.isRefreshing)
    }
}

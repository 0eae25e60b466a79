/*
 * Drives the liked-comments page under Robolectric. The route loaders run, a logged-in user is
 * set, and the link is opened. The activity is then built from the intent Robolectric recorded.
 * One test points the base URL where nothing answers and polls a view model until its load leaves
 * LOADING. The other serves a canned list from a temporary folder through ContentServer and polls
 * the page's RecyclerView until its rows appear.
 */
package com.seldatra.ilisten.comment

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountInfo
import app.common.util.PreferenceStore
import app.mine.db.entity.AccountEntity
import app.network.request.HttpRequest
import app.repository.Resource
import com.seldatra.android.router.RouterModules
import com.seldatra.ilisten.comment.ui.CommentThumbActivity
import com.seldatra.ilisten.comment.vm.CommentThumbVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import router.RouterHelper
import server.ContentServer
import java.time.Duration

/**
 * The list of likes received (/comment/thumb/list), opened by the mine module's link to it, as the app
 * opens it once its start has run the route loaders.
 */
@RunWith(RobolectricTestRunner::class)
class CommentThumbTest {

    /**
     * A new folder for each test holds the JSON the ContentServer answers with, and JUnit deletes
     * it afterwards.
     */
    @get:Rule
    val data = TemporaryFolder()

    @Before
    fun setUp() {
        // Activities bind the player's media browser service, which no test host has.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    @After
    fun tearDown() {
        // AccountInfo.userInfo outlives the test, so a blank AccountEntity replaces the logged-in
        // user the tests set.
        AccountInfo.userInfo = AccountEntity()
    }

    @Test
    fun thePageShowsTheLikesListAndReportsAFailedLoad() {
        val app = RuntimeEnvironment.getApplication()
        RouterModules.init(app)
        // The page's route needs a logged-in user (login interceptor).
        AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
        RouterHelper.open(app, Uri.parse("ilisten://app/user/likedcomment"))
        ShadowLooper.idleMainLooper()
        // Robolectric does not launch the activity. It only records the intent, which is read here
        // and then built by hand.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CommentThumbActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(CommentThumbActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(app.getString(R.string.cmt_like_title), toolbar.title.toString())

        // This view model is made apart from the page's, so its listState can be read without
        // reaching into the activity.
        val vm = CommentThumbVM()
        vm.loadList(true)
        val end = SystemClock.uptimeMillis() + 10_000
        // Polls until the status leaves LOADING. Each pass runs main-looper work and sleeps so
        // work on other threads can finish.
        while (vm.listState.value.status == Resource.ResourceStatus.LOADING && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // With nothing answering at the base URL, the load ends FAILED and the list stays empty.
        assertEquals(Resource.ResourceStatus.FAILED, vm.listState.value.status)
        assertEquals(0, vm.listState.value.data.getList().size)
    }

    @Test
    fun thePageListsTheLikesTheServerSends() {
        // Three items: a type 0 header, a type 1 like row whose title is checked below, and a bare
        // type 2 item. The page_token is empty.
        java.io.File(data.root, "inside/api/v1/inner/comment/thumb/list.json").apply { parentFile.mkdirs() }
            .writeText("{\"code\":0,\"data\":{\"page_token\":\"\",\"list\":[{\"type\":0,\"text\":\"This week\"}," +
                "{\"type\":1,\"title\":\"Carol liked your comment\",\"amount\":2,\"unit\":\"likes\"},{\"type\":2}]}}")
        val server = ContentServer(data.root)
        // This base URL overrides the one from setUp, so requests reach the local server.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, server.baseUrl()).commit()
        try {
            val app = RuntimeEnvironment.getApplication()
            RouterModules.init(app)
            AccountInfo.userInfo = AccountEntity().apply { userId = 1 }
            RouterHelper.open(app, Uri.parse("ilisten://app/user/likedcomment"))
            ShadowLooper.idleMainLooper()
            val activity = Robolectric.buildActivity(CommentThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.rcv)
            val end = System.currentTimeMillis() + 10_000
            // Bounded by real time. Each pass sleeps 50 ms and moves the looper's clock on 50 ms,
            // so delayed main-thread work comes due.
            while (list.childCount < 3 && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            assertEquals(3, list.childCount)
            // Row 1 is the type 1 item, after the header at row 0.
            assertEquals("Carol liked your comment", list.getChildAt(1).findViewById<TextView>(R.id.txtTitle).text.toString())
        } finally {
            // Stopped in finally, so a failed assertion still stops the server.
            server.stop()
        }
    }
}

/*
 * Opens the pocket screen from the main screen's pocket button and checks it while signed out.
 * setUp stores a base URL for HTTP, makes media browser binds fail and points ARouter's stored
 * context at this test's Application. The first test writes stories, audio play records, a video
 * and a video play record for the guest (userId "0") on an IO thread. It then opens the main
 * screen, clicks its pocket button and builds the pocket from the intent that click starts. It
 * polls the history list until three items have loaded and checks their order, then polls each
 * favorite list until its empty view is shown. The second test opens the pocket by route and
 * clicks the video favorite button, which must start the sign-in screen.
 */
package com.seldatra.ilisten.mine

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppInfo
import app.cache.model.AudioItem
import app.cache.model.ProgressRecord
import app.common.util.PreferenceStore
import app.mine.db.entity.PlayRecordEntity
import app.mine.db.entity.VideoPlayRecordEntity
import app.mine.repo.MineRepo
import app.mine.repo.VideoRepo
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.MainActivity
import com.seldatra.ilisten.mine.ui.LoginActivity
import com.seldatra.ilisten.mine.ui.PocketActivity
import com.seldatra.ilisten.mine.ui.adapter.PlayHistoryRecycleAdapter
import com.seldatra.ilisten.service.IStoryService
import com.seldatra.ilisten.service.IVideoService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The pocket (/mine/pocket), opened by the main screen's pocket button. Signed out, its history row lists the
 * guest's stored audio and video play records together, newest first; the favorites come from the server, so
 * with no server both favorite rows show only their add button in the empty state, and signed out their buttons ask for sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class MinePocketTest {

    /**
     * A getter, so every use reads the Application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppInfo.init(app, "test", "test", "test")
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // commit() writes synchronously, so the URL is stored before the screens are opened.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
        // navigation() without a context starts from the Application ARouter.init was first given (an earlier test's)
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
    }

    @Test
    fun pocketButtonOpensTheStoredHistoryAndEmptyFavorites() {
        // Runs the writes off the main thread; runBlocking returns only after all four calls
        // finish, so the records exist before the screens load them.
        runBlocking(Dispatchers.IO) {
            // Saved stories give the history rows their names; only the ids are linked to the play
            // records.
            ARouter.getInstance().navigation(IStoryService::class.java).saveStories(listOf(
                AudioItem().also { it.id = "pocket-s1"; it.name = "Pocket old story" },
                AudioItem().also { it.id = "pocket-s2"; it.name = "Pocket new story" }))
            // The times order the history: pocket-s2 (…300) is newest, then pocket-v1 (…200), then
            // pocket-s1 (…100), which gives the expected list new story, video, old story.
            MineRepo.insertPlayRecords(listOf(
                PlayRecordEntity().apply { userId = "0"; storyId = "pocket-s1"; updatedAt = 9_000_000_000_100 },
                PlayRecordEntity().apply { userId = "0"; storyId = "pocket-s2"; updatedAt = 9_000_000_000_300 }))
            // The video's note holds the id the video play record refers to, and its title is what
            // the history shows.
            ARouter.getInstance().navigation(IVideoService::class.java).saveVideos(listOf(
                ProgressRecord().apply { note = "pocket-v1"; position = 1; title = "Pocket video" }))
            VideoRepo.insertVideoPlayRecords(listOf(
                VideoPlayRecordEntity().apply { userId = "0"; videoId = "pocket-v1"; updatedAt = 9_000_000_000_200 }))
        }

        // The main screen is built from the intent its route started, as the app itself would open
        // it.
        ARouter.getInstance().build("/app/main").navigation(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The pocket button lives in the main screen's module, so its id comes from that module's
        // R class.
        main.findViewById<View>(com.evmeria.android.ilisten.hd.R.id.mPocketBtn).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PocketActivity::class.java.name, intent.component!!.className)
        val pocket = Robolectric.buildActivity(PocketActivity::class.java, intent).setup().get()

        val history = pocket.findViewById<RecyclerView>(R.id.mHistoryRv)
        // History loads asynchronously: up to 150 rounds of running the main looper and sleeping
        // 20 ms, stopping once three items are in the adapter.
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((history.adapter?.itemCount ?: 0) >= 3) break
            Thread.sleep(20)
        }
        // the guest's records of other tests may stand beside these (the database outlives a test): newest first, these lead
        val titles = (history.adapter as PlayHistoryRecycleAdapter).newDataLists.map { it.author }
        assertEquals(listOf("Pocket new story", "Pocket video", "Pocket old story"), titles.take(3))
        // View holders exist only after a measure and layout pass, which Robolectric does not run
        // for this list; 2000 by 400 leaves room for the first row.
        history.measure(0, 0)
        history.layout(0, 0, 2000, 400)
        assertEquals("Pocket new story", history.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.sty_title).text)

        // The story and video favorites come from the server, which is unreachable here.
        for (list in listOf(R.id.mStoryRv, R.id.mVideoRv)) {
            val rv = pocket.findViewById<RecyclerView>(list)
            for (i in 0 until 150) {
                shadowOf(Looper.getMainLooper()).idle()
                // Each round lays the list out again, so a holder for position 0 exists once the
                // adapter has an item.
                rv.measure(0, 0)
                rv.layout(0, 0, 2000, 400)
                val footer = rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.empty_iv)
                if (footer?.visibility == View.VISIBLE) break
                Thread.sleep(20)
            }
            // A single item means the list holds only its footer, with no favorites, and that
            // footer shows its empty icon.
            assertEquals(1, rv.adapter!!.itemCount)
            assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.empty_iv).visibility)
        }
    }

    @Test
    fun signedOutFavoriteButtonAsksForSignIn() {
        // No account is set in this class, so the pocket opens signed out.
        ARouter.getInstance().build("/mine/pocket").navigation(app)
        val pocket = Robolectric.buildActivity(PocketActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        pocket.findViewById<View>(R.id.mVideoBtn).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The sign-in screen is told which action started it through the loginAction extra.
        assertEquals("login", next.getStringExtra("loginAction"))
    }
}

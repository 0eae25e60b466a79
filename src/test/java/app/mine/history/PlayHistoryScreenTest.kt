/*
 * Opens the play-history screen through ARouter's /mine/history route with a cleared mine
 * database. The intent that this starts is then built into PlayHistoryActivity under Robolectric.
 * Two stories are first saved through IStoryService so their names are known. Two guest play
 * records (user "0") are inserted through MineRepo. The test checks the title, the two tabs, both
 * records listed newest first, and that the back button finishes the activity.
 */
package app.mine.history

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.AppInfo
import app.cache.model.AudioItem
import app.mine.db.entity.PlayRecordEntity
import app.mine.repo.MineRepo
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.mine.ui.PlayHistoryActivity
import com.seldatra.ilisten.service.IStoryService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The play-history screen, opened by its route /mine/history (as the pocket links open it). Logged out, the audio tab lists the guest's local play records, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class PlayHistoryScreenTest {

    /**
     * Reads the Robolectric application on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = runBlocking {
        // AppInfo is initialised before MineDBHelper.db is used.
        AppInfo.init(app, "test", "test", "test")
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // Empties every table on Dispatchers.IO, because Room refuses clearAllTables on the main
        // thread. Records from other tests would otherwise show up in the list.
        withContext(Dispatchers.IO) { MineDBHelper.db.clearAllTables() }
    }

    private fun record(story: String, updated: Long) = PlayRecordEntity().apply {
        // userId "0" marks these as the guest's records.
        userId = "0"
        storyId = story
        updatedAt = updated
    }

    @Test
    fun guestHistoryListsLocalRecordsNewestFirst() {
        runBlocking(Dispatchers.IO) {
            // The stories are saved first, so the list rows can show their names.
            ARouter.getInstance().navigation(IStoryService::class.java).saveStories(listOf(
                AudioItem().also { it.id = "s1"; it.name = "Old story" },
                AudioItem().also { it.id = "s2"; it.name = "New story" }))
            // s2 has the later updatedAt (200 against 100), so it should come first.
            MineRepo.insertPlayRecords(listOf(record("s1", 100), record("s2", 200)))
        }

        // Robolectric does not start the activity itself; it records the intent, which is then
        // taken with nextStartedActivity and built.
        ARouter.getInstance().build("/mine/history").navigation(app)
        val activity = Robolectric.buildActivity(PlayHistoryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(app.getString(R.string.mine_history), activity.findViewById<TextView>(R.id.mTitleTv).text)
        assertEquals(2, activity.findViewById<TabLayout>(R.id.mNaviTabLayout).tabCount)

        val pager = activity.findViewById<ViewPager2>(R.id.mViewPager2)
        var list: RecyclerView? = null
        // The list fills asynchronously. The loop idles the main looper and looks for mContentRv
        // inside the pager, up to 100 times, 20 ms apart, until the adapter has items.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            list = pager.findViewById(R.id.mContentRv)
            if ((list?.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(20)
        }
        assertEquals(2, list!!.adapter!!.itemCount)
        // No drawer opens here: the title, tabs and pages show as the screen itself.
        assertTrue(pager.isShown)
        // Measuring and laying out the list makes it create view holders. Without this,
        // findViewHolderForAdapterPosition would find none.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Position 0 holds s2, "New story", the newer record at 200.
        assertEquals("New story", first.findViewById<TextView>(R.id.sty_title).text)

        activity.findViewById<android.view.View>(R.id.mBackBtn).performClick()
        // The back button is expected to finish the activity.
        assertTrue(activity.isFinishing)
    }
}

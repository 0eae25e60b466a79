package com.seldatra.comic

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ebook.EBookActionFragment
import com.seldatra.ebook.EBookReadingActivity
import com.seldatra.ilisten.mine.service.RecentPlayServiceImpl
import entity.PlayRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The action bars a work's detail screen shows under it: it asks for "/<type>_<related type>/detail/action"
 * with the work's id in "obj_id" (the time module's DetailFragment.addActionFragment).
 */
@RunWith(RobolectricTestRunner::class)
class ComicActionTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    /** Shows the bar as the detail screen does and waits until the guest's action (no record yet) is bound. */
    private fun show(path: String, objId: String): BaseActionFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val postcard = ARouter.getInstance().build(path).withString("obj_id", objId)
        val fragment = postcard.navigation(activity) as Fragment
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val bar = fragment as BaseActionFragment
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (bar.binding.root.visibility == View.VISIBLE) return bar
            Thread.sleep(25)
        }
        throw AssertionError("action not bound")
    }

    private fun started(): android.content.Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(100) {
            ShadowLooper.idleMainLooper()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no activity started")
    }

    @Test
    fun comicBarOffersTheCatalogAndTheFirstRead() {
        val bar = show("/book_comic/detail/action", "c71")
        assertTrue(bar is ComicActionFragment)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.comic_read_start), bar.binding.btnRead.text.toString())
        assertEquals(app.getString(R.string.comic_read_catalog), bar.binding.txtLastChp.text.toString())
    }

    @Test
    fun comicVideoBarOffersToPlay() {
        val bar = show("/movie_video/detail/action", "v71")
        assertTrue(bar is ComicVideoActionFragment)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comic_movie_video_play_start), bar.binding.btnRead.text.toString())
    }

    /** A guest is under no parental control, so the catalog button opens the e-book reader with its chapter list. */
    @Test
    fun ebookBarOpensTheReaderWithItsCatalog() {
        val bar = show("/book_ebook/detail/action", "e71")
        assertTrue(bar is EBookActionFragment)
        bar.binding.txtLastChp.performClick()
        val intent = started()
        assertEquals(EBookReadingActivity::class.java.name, intent.component!!.className)
        assertEquals("e71", intent.getStringExtra("ebook_id"))
        assertTrue(intent.getBooleanExtra("show_chp_list", false))
    }

    /** A guest's own record of the comic marks it as read: the bar offers to go on, at the chapter last read. */
    @Test
    fun aGuestsRecordOffersToGoOnAtItsChapter() {
        runBlocking(Dispatchers.IO) {
            RecentPlayServiceImpl().addRecord(PlayRecord("c74", "C", "Comic", null, 0).apply {
                chapterId = "ch2"
                chapterName = "Chapter two"
            })
        }
        val bar = show("/book_comic/detail/action", "c74")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comic_read_continue), bar.binding.btnRead.text.toString())
        assertEquals("Chapter two", bar.binding.txtLastChp.text.toString())
    }
}

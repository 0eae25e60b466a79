package com.seldatra.comic

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.AppInfo
import app.account.AccountInfo
import app.common.util.PreferenceStore
import app.mine.db.entity.AccountEntity
import app.network.RequestClient
import app.network.RequestConfig
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.BaseResultCallback
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.network.request.HttpRequest
import androidx.paging.PagingSource
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.seldatra.android.network.ResponseResult
import com.seldatra.comic.adpater.ComicReadingPageAdapter
import com.seldatra.comic.view.ComicChapterListDialog
import com.seldatra.comic.view.ComicPeripheralProductDialog
import com.seldatra.comic.vm.ComicReadingPagingSource
import com.seldatra.comic.vo.ChapterEntry
import com.seldatra.comic.vo.ComicPageItem
import com.seldatra.comic.vo.ReadingConfig
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * The comic reader (/comic/reading) and the ticket list (/comic/ticket), opened by their routes on the
 * app's own Application. The comic's detail and pages come from a request client that answers the
 * reader's calls from the data below (no server runs here).
 */
@RunWith(RobolectricTestRunner::class)
class ComicReadingTest {

    /** Answers the reader's requests by path: a comic of one free chapter (3 pages) and one paid chapter. */
    private class ComicAnswers : RequestClient {
        val asked = mutableListOf<String>()

        override fun initClient(requestConfig: RequestConfig?) {}

        override fun <T : Any?> post(httpRequest: HttpRequest, callback: BaseResultCallback<T>) {
            val path = httpRequest.url.substringAfter("localhost:1/")
            val chapter = httpRequest.params["chapter_id"]?.firstOrNull()
            val goodsOf = httpRequest.params["obj_id"]?.firstOrNull()?.let { "$it ${httpRequest.params["obj_type"]?.firstOrNull()}" }
            asked += "$path ${chapter ?: goodsOf ?: ""}".trim()
            val data = when (path) {
                "inside/api/v1/inner/comic/reading/detail" -> DETAIL
                "inside/api/v1/inner/comic/reading/pages" -> if (chapter == "k8c1") PAGES_FREE else PAGES_PAID
                "inside/api/v1/inner/goods/peripheral/list" -> GOODS
                else -> null
            }
            val json = if (data == null) """{"code":-1,"message":"no answer"}""" else """{"code":0,"data":$data}"""
            callback.onResponse(Gson().fromJson<ResponseResult<T>>(json, callback.getType()))
        }

        override fun <T : Any?> get(httpRequest: HttpRequest, callback: BaseResultCallback<T>) = post(httpRequest, callback)
        override fun <T : Any?> put(httpRequest: HttpRequest, callback: BaseResultCallback<T>) = post(httpRequest, callback)
        override fun <T : Any?> delete(httpRequest: HttpRequest, callback: BaseResultCallback<T>) = post(httpRequest, callback)
        override fun <T : Any?> head(httpRequest: HttpRequest, callback: BaseResultCallback<T>) = post(httpRequest, callback)
        override fun cancel(tag: String?) {}
    }

    private val answers = ComicAnswers()

    /** The readers a test opened: closed after it, so none goes on reacting to later tests' events. */
    private val readers = mutableListOf<org.robolectric.android.controller.ActivityController<ComicReadingActivity>>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder()), answers)
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    @After
    fun tearDown() {
        readers.forEach { it.pause().stop().destroy() }
        AccountInfo.userInfo = AccountEntity()
        // later tests get the app's own request client back
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder()), OkHttpRequestImpl())
    }

    private fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(100) {
            ShadowLooper.idleMainLooper()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started")
    }

    private fun waitFor(what: String, test: () -> Boolean) {
        repeat(250) {
            if (test()) return
            // the main looper's clock moves on too: the reader posts its panels with a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    private fun openReader(chapterId: String? = null): ComicReadingActivity {
        ARouter.getInstance().build("/comic/reading").withString("comic_id", "k8comic").withString("chapter_id", chapterId)
            .navigation(RuntimeEnvironment.getApplication())
        val intent = started()
        assertEquals(ComicReadingActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ComicReadingActivity::class.java, intent).also { readers += it }.setup().get()
    }

    private fun pages(activity: ComicReadingActivity): List<ComicPageItem> {
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvList)
        return (list.adapter as ComicReadingPageAdapter).snapshot().items
    }

    /** Reads down to the last page the list holds, as a reader scrolls. */
    private fun readOn(activity: ComicReadingActivity) {
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvList)
        list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(it - 1) }
    }

    /** The reader loads the comic, shows the first chapter's pages in order and reads on into the next chapter. */
    @Test
    fun readingByRoutePagesThroughAChapter() {
        val activity = openReader()
        waitFor("the pages of both chapters") { readOn(activity); pages(activity).any { it.chapterId == "k8c2" } }
        assertEquals("Comic K8", activity.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        val first = pages(activity).filter { it.chapterId == "k8c1" }
        assertEquals(listOf(1, 2, 3), first.map { it.pageIndex })
        assertEquals("3/3", first.last().pageNumText)
        assertTrue(first.last().isChapterEnd)
        assertTrue(first.all { it.isUnlocked })
        assertTrue(answers.asked.contains("inside/api/v1/inner/comic/reading/pages k8c2"))
    }

    /** Opened at a chapter (the action bar's "continue"), the reader starts with that chapter's pages. */
    @Test
    fun readingAtAChapterStartsThere() {
        val activity = openReader("k8c2")
        waitFor("the chapter's pages") { pages(activity).any { it.chapterId == "k8c2" } }
        // the list starts at that chapter; the one before it loads only as it comes into view
        assertEquals("inside/api/v1/inner/comic/reading/pages k8c2", answers.asked.first { it.contains("/reading/pages") })
    }

    /** A paid chapter the reader has not bought stays locked: choosing it shows the buy panel over it. */
    @Test
    fun aLockedPaidChapterShowsTheBuyPanel() {
        AccountInfo.userInfo = AccountEntity().apply { userId = 8108 }
        val activity = openReader()
        waitFor("the paid chapter's pages") { readOn(activity); pages(activity).any { it.chapterId == "k8c2" } }
        assertTrue(pages(activity).filter { it.chapterId == "k8c2" }.none { it.isUnlocked })

        activity.onChapterSelected(ChapterEntry("k8c2", "Two", payType = 2))
        waitFor("the buy panel") {
            activity.supportFragmentManager.findFragmentByTag(ComicBuyingFragment.FRAGMENT_TAG)?.isAdded == true
        }
        val panel = activity.supportFragmentManager.findFragmentByTag(ComicBuyingFragment.FRAGMENT_TAG)!!
        assertEquals("k8c2", panel.arguments?.getString(ComicBuyingFragment.CHAPTER_ID_KEY))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.frgBuy).visibility)
        // No answer to the buy info: nothing is bought, the panel says it failed.
        waitFor("the panel's failure") { panel.view?.findViewById<View>(R.id.failedRoot) != null }
        assertTrue(pages(activity).filter { it.chapterId == "k8c2" }.none { it.isUnlocked })
    }

    /** A page whose image can't be had (nothing answers its url) shows the failed overlay, to retry from. */
    @Test
    fun aPageWhoseImageFailsOffersARetry() {
        val activity = openReader()
        waitFor("a page's failed overlay") { activity.findViewById<View>(R.id.clFailedContent) != null }
    }

    /** The catalog button opens the chapter list with the comic's chapters. */
    @Test
    fun catalogOpensTheChapterList() {
        val activity = openReader()
        waitFor("the pages") { pages(activity).isNotEmpty() }
        activity.findViewById<View>(R.id.btnCatalog).performClick()
        waitFor("the chapter list") {
            (activity.supportFragmentManager.findFragmentByTag(ComicChapterListDialog.dialogTag) as? ComicChapterListDialog)
                ?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvList)?.childCount == 2
        }
    }

    /** The goods button opens the goods dialog, which lists the comic's goods from the server. */
    @Test
    fun goodsButtonListsTheGoods() {
        val activity = openReader()
        waitFor("the pages") { pages(activity).isNotEmpty() }
        activity.findViewById<View>(R.id.btnGoods).performClick()
        waitFor("the goods") {
            (activity.supportFragmentManager.findFragmentByTag(ComicPeripheralProductDialog.TAG) as? ComicPeripheralProductDialog)
                ?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvList)?.childCount == 2
        }
        assertTrue(answers.asked.any { it.startsWith("inside/api/v1/inner/goods/peripheral/list") })
    }

    /** The chapter list's goods banner asks for the goods by the comic's id and type key. */
    @Test
    fun chapterListBannerAsksForTheComicsGoods() {
        val activity = openReader()
        waitFor("the pages") { pages(activity).isNotEmpty() }
        activity.findViewById<View>(R.id.btnCatalog).performClick()
        waitFor("the banner's request") { answers.asked.contains("inside/api/v1/inner/goods/peripheral/list k8comic comic") }
    }

    /** A comic with no page ids: its page source offers no key before or after, so paging stops. */
    @Test
    fun aComicWithoutPagesOffersNoFurtherPage() {
        val source = ComicReadingPagingSource("k8comic", object : ComicReadingPagingSource.ReadingService {
            override val pageIds = emptyList<String>()
            override val config: ReadingConfig get() = throw AssertionError("no page to read")
            override fun getPageInfo(pageId: String): ChapterEntry? = null
            override fun recordProgress(pageId: String, readPage: Int, totalPage: Int) {}
        })
        // 0: the reader's own start key for such a comic; 1: the key of a load without one
        for (key in listOf(0, 1)) {
            val page = runBlocking { source.load(PagingSource.LoadParams.Refresh(key, 1, true)) } as PagingSource.LoadResult.Page
            assertNull(page.prevKey)
            assertNull(page.nextKey)
        }
    }

    /** /comic/ticket needs a login; a logged-in reader gets the ticket list of the chapter. */
    @Test
    fun ticketListByRoute() {
        AccountInfo.userInfo = AccountEntity().apply { userId = 8108 }
        ARouter.getInstance().build("/comic/ticket").withString("comic_chp_id", "k8c2").withInt("need_count", 1)
            .navigation(RuntimeEnvironment.getApplication())
        val intent = started()
        assertEquals(ComicTicketListActivity::class.java.name, intent.component!!.className)
        assertEquals("k8c2", intent.getStringExtra("comic_chp_id"))
        val activity = Robolectric.buildActivity(ComicTicketListActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.binding.tabTicket)
        assertEquals(2, activity.binding.tabTicket.tabCount)
        assertFalse(activity.isFinishing)
    }

    private companion object {
        const val DETAIL = """{"comic":{"name":"Comic K8","icon":"","reading_mode":3},
            "chapters":[{"chapter_id":"k8c1","title":"One","pay_type":0},{"chapter_id":"k8c2","title":"Two","pay_type":2}],
            "setting":{"comic_id":"k8comic","reading_mode":3,"auto_buy":false},"has_peripheral":true}"""
        const val PAGES_FREE = """{"authorized":true,"total":3,"has_more":true,"pages":[
            {"url":"http://localhost:1/p1.jpg","width":800,"height":1200},
            {"url":"http://localhost:1/p2.jpg","width":800,"height":1200},
            {"url":"http://localhost:1/p3.jpg","width":800,"height":1200}]}"""
        const val PAGES_PAID = """{"authorized":false,"total":1,"has_more":false,"pages":[
            {"url":"http://localhost:1/q1.jpg","width":800,"height":1200}]}"""
        const val GOODS = """{"list":[{"id":"k8g1","title":"K8 Mug","price":"9.00","link":""},
            {"id":"k8g2","title":"K8 Poster","price":"5.00","link":""}]}"""
    }
}

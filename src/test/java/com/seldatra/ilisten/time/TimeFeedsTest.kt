/*
 * Drives FeedsFragment, TypeSummaryView, Pager and TimeViewModel against a JDK HttpServer bound to
 * a free local port. setUp registers a handler for the feed list path that serves queued JSON
 * pages in order and records each request's query and body, then stores the server's URL as the
 * HTTP base URL. tearDown stops the server and removes that setting. Each test queues its pages
 * before opening a fragment or loading a page, then polls the main looper with waitFor until the
 * expected state appears.
 */
package com.seldatra.ilisten.time

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import app.repository.Resource
import com.seldatra.ilisten.time.databinding.TimFragmentFeedsBinding
import com.seldatra.ilisten.time.ui.FeedsFragment
import com.seldatra.ilisten.time.ui.adpater.TimeListAdapter
import com.seldatra.ilisten.time.uc.Pager
import com.seldatra.ilisten.time.ui.view.TypeSummaryView
import com.seldatra.ilisten.time.vm.TimeViewModel
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import model.FeedItem
import model.FeedWithCommentItem
import model.OpenVipItem
import model.SummaryCover
import model.SummaryData
import model.SummaryItem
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
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A user's feeds (FeedsFragment, as the time feed service hands it to the profile page) over a
 * local server that answers stored pages: the rows a page maps to, paging, the empty feed and the
 * cut of long lists for viewers without membership.
 */
@RunWith(RobolectricTestRunner::class)
class TimeFeedsTest {

    private lateinit var server: HttpServer
    /**
     * Answers still waiting to be sent, in request order. The server thread removes entries while
     * the test thread adds them, hence the copy-on-write list.
     */
    private val pages = CopyOnWriteArrayList<String>()
    /**
     * One entry per request: the raw query, then "&", then the request body. Tests can therefore
     * find a parameter whether it was sent in the URL or in the body.
     */
    private val queries = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Binds to the media browser service action are declared unbindable, so any bind made
        // during the test gets no connection.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // Port 0 makes the system pick a free port, which the base URL below reads back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/inside/api/v1/time/feed/list") { exchange ->
            queries.add(exchange.requestURI.rawQuery.orEmpty() + "&" + exchange.requestBody.readBytes().decodeToString())
            // Once the queue is empty, every later request gets an empty list, so additional page
            // loads still receive a valid answer.
            val body = (pages.removeFirstOrNull() ?: "{\"code\":0,\"data\":{\"list\":[]}}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        PreferenceStore.getDefault().prefs.edit()
            .putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:${server.address.port}/").commit()
    }

    @After
    fun tearDown() {
        server.stop(0)
        // Removing the setting keeps later tests from aiming at this stopped server.
        PreferenceStore.getDefault().prefs.edit().remove(HttpRequest.BASE_URL_SETTING).commit()
    }

    /**
     * Builds the JSON of one feed record. The title is "Book " plus the id, and the type defaults
     * to 2; for example feed("b", 1) has the title "Book b" and type 1.
     */
    private fun feed(id: String, type: Int = 2) =
        "{\"id\":\"$id\",\"type\":$type,\"title\":\"Book $id\",\"date\":\"05-01\",\"link\":\"ilisten:///story/$id\"}"

    private fun openFeeds(userId: String): FeedsFragment {
        // The activity is already resumed, so commitNow below moves the fragment straight to its
        // resumed state.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        val fragment = FeedsFragment.newInstance(userId)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun binding(fragment: FeedsFragment) =
        TimFragmentFeedsBinding.bind(fragment.requireView())

    /**
     * Polls for up to 10 s, sleeping 20 ms between rounds and idling the main looper each time.
     * The final idle delivers work that was posted after the condition became true.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun feedsShowEveryRowOfThePageInItsOwnKind() {
        // Seven rows with styles 1, 2, 3, 7, 4, 5 and 9. Style 9 is the unknown one the assertion
        // below expects to be dropped.
        pages.add(
            "{\"code\":0,\"data\":{\"list\":[" +
                "{\"style\":1,\"summary\":{\"title\":\"All of it\",\"items\":[]}}," +
                "{\"style\":2,\"weekly\":{\"title\":\"This week\",\"blocks\":[[1,0,2]],\"labels\":[\"Mon\"],\"labelSpans\":[1],\"columns\":7}}," +
                "{\"style\":3,\"monthly\":{\"title\":\"May\",\"items\":[{\"cover\":\"c1\",\"link\":\"l1\"}]}}," +
                "{\"style\":7,\"interact\":{\"count\":3,\"users\":[{\"avatar\":null}]}}," +
                "{\"style\":4,\"feed\":${feed("a")}}," +
                "{\"style\":5,\"feed\":${feed("b", 1)},\"rating\":4.5,\"comment\":\"Loved it\"}," +
                "{\"style\":9}]}}"
        )
        val fragment = openFeeds("t8-owner")
        val list = binding(fragment).rcvList
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        val adapter = list.adapter as TimeListAdapter
        // head, week, month, interactions, record, commented record; the unknown style is left out
        assertEquals(listOf(1, 2, 3, 7, 4, 5), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        assertTrue(adapter.currentList[0] is SummaryData)
        // The style 4 row at index 4 must not be the commented kind; only the style 5 row carries
        // a rating and a comment.
        assertFalse(adapter.currentList[4] is FeedWithCommentItem)
        // every row binds; the commented record shows its title and comment
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(FrameLayout(list.context), adapter.getItemViewType(position))
                .also { adapter.bindViewHolder(it, position) }
        }
        // Index 5 is the style 5 row, built from feed("b", 1) with the comment "Loved it".
        val holder = holders[5]
        assertEquals("Book b", holder.itemView.findViewById<android.widget.TextView>(R.id.txtFeedTitle).text.toString())
        assertEquals("Loved it", holder.itemView.findViewById<android.widget.TextView>(R.id.txtComment).text.toString())
        // The user id given to newInstance reaches the first request.
        assertTrue(queries[0].contains("t8-owner"))
        // When the feed has rows, the no-records text stays hidden.
        assertEquals(View.GONE, binding(fragment).tvCanShowPower.visibility)
    }

    @Test
    fun aSquareSummaryShowsThreeOfItsFourCovers() {
        val view = TypeSummaryView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        // Four covers in layout "S", for which the assertion below expects only the first three to
        // be shown.
        view.bind(SummaryItem(name = "Films", total = 4, layout = "S", covers = List(4) { SummaryCover("c$it") }))
        val covers = view.binding.run { listOf(ivCover1, ivCover2, ivCover3, ivCover4) }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), covers.map { it.visibility })
    }

    @Test
    fun anEmptyFeedShowsTheNoRecordsText() {
        pages.add("{\"code\":0,\"data\":{\"list\":[]}}")
        val fragment = openFeeds("t8-empty")
        val binding = binding(fragment)
        // tvCanShowPower becomes visible only once the empty answer has been handled.
        waitFor { binding.tvCanShowPower.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, binding.tvCanShowPower.visibility)
        // The no-records string is shown in txtSplit, and the refresh layout srl is hidden.
        assertEquals(fragment.getString(R.string.time_dymamic_not_data), binding.txtSplit.text.toString())
        assertEquals(View.GONE, binding.srl.visibility)
    }

    @Test
    fun nextPagesAddToTheRowsAndLongListsEndInTheMembershipRow() = runBlocking {
        // The first page hands out the token t2 and has_more true. The second page sets has_more
        // false, which ends the paging.
        pages.add("{\"code\":0,\"data\":{\"list\":[{\"style\":4,\"feed\":${feed("p1")}}],\"page_token\":\"t2\",\"has_more\":true}}")
        pages.add("{\"code\":0,\"data\":{\"list\":[{\"style\":4,\"feed\":${feed("p2")}}],\"has_more\":false}}")
        val pager = Pager("t8-pages", 20)
        // loadPage returns the single row of the first page, and hasMoreData then reflects that
        // page's has_more.
        assertEquals(1, pager.loadPage(arrayOf(1, 2, 5)).data!!.size)
        assertTrue(pager.hasMoreData())
        val next = pager.loadNextPage()
        // loadNextPage returns p1 and p2 together, so it yields the rows gathered so far and not
        // only the new page.
        assertEquals(listOf("Book p1", "Book p2"), next.data!!.map { (it as FeedItem).title })
        assertFalse(pager.hasMoreData())
        // The second request carries the t2 token taken from the first page.
        assertTrue(queries[1].contains("t2"))

        // someone else's list of 60 records, seen without membership: 50 rows, then the membership row
        val vm = TimeViewModel("t8-someone-else")
        // Sixty plain records, r1 to r60, go straight into the view model without any server call.
        vm.getLastListData(Resource.success((1..60).map { FeedItem(id = "r$it") }))
        // Waits until the list is cut to 51 rows (50 records plus the membership row) and vipFlow
        // reports true. Both flows are filled asynchronously.
        waitFor { vm.listFlow.value.data?.size == 51 && vm.vipFlow.value.data == true }
        val rows = vm.listFlow.value.data!!
        assertEquals(51, rows.size)
        assertTrue(rows.last() is OpenVipItem)
        assertTrue(vm.vipFlow.value.data == true)
    }
}

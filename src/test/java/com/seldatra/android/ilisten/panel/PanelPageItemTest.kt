/*
 * Tests a home panel page from its network load to its list rows. Two tests open
 * PanelPageItemFragment inside an AppCompatActivity. One serves nothing and expects the empty
 * hint; the other runs a local HttpServer serving a layout with one module and expects that
 * module's title in the first row. The remaining tests feed JSON through Gson, PanelPageMapper and
 * ModuleListConverter, then bind the resulting value objects with PanelContentAdapter and
 * SquareItemAdapter directly. Each test sets up the HTTP client with short timeouts so a failed
 * load ends quickly.
 */
package com.seldatra.android.ilisten.panel

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import api.PanelPageData
import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import com.google.gson.Gson
import com.seldatra.android.ilisten.panel.adapter.GroupViewHolder
import com.seldatra.android.ilisten.panel.adapter.PanelContentAdapter
import com.seldatra.android.ilisten.panel.adapter.SquareItemAdapter
import com.seldatra.android.ilisten.panel.adapter.TitleVH
import com.seldatra.android.ilisten.panel.ui.PanelPageItemFragment
import config.AppConfigHolder
import mapper.ModuleListConverter
import mapper.PanelPageMapper
import model.CornerBadge
import model.ModuleVO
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
import panel.PanelParams
import vo.GroupVO
import vo.SquareVO

/**
 * One home panel page, opened the way /main/panelContent opens it (PanelParams with its source and
 * layout id), and a page from the server laid out as the panel list.
 */
@RunWith(RobolectricTestRunner::class)
class PanelPageItemTest {

    @Before
    fun setUp() {
        // Activities started here connect to the player's media browser, which the host has none of.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // AppInfo is set before the HTTP client and the page use it.
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        // Two-second connect, read and write timeouts bound how long a failed load can take.
        HttpClient2.init(HttpClientConfig(HttpClientConfig.Builder().apply {
            connectTimeout = 2000
            readTimeout = 2000
            writeTimeout = 2000
        }), OkHttpRequestImpl())
    }

    @Test
    fun pageThatFailsToLoadShowsTheEmptyHint() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PanelPageItemFragment.newInstance(
            PanelParams().setSource("panelContent").setLayoutId("7")
        )
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, "PanelContentFragment").commitNow()
        // The source given to PanelParams becomes the tab id.
        assertEquals("panelContent", fragment.tabInfo?.tabId())
        var empty: View? = null
        // Up to 200 rounds of 50 ms, about ten seconds. The hint counts only once isShown is true,
        // meaning it and all its parents are visible.
        repeat(200) {
            if (empty == null) {
                ShadowLooper.idleMainLooper()
                empty = activity.findViewById<View>(R.id.ivEmpty)?.takeIf { it.isShown }
                if (empty == null) Thread.sleep(50)
            }
        }
        assertTrue("empty hint shown", empty != null)
    }

    @Test
    fun pageFromTheServerShowsItsModulesInTheList() {
        // Port 0 lets the system pick a free port, which is read back from server.address.port for
        // the base URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The path matches the layout detail request, and the body's one module, Stories, is what
        // the first row must show.
        server.createContext("/inside/api/v1/panel/layout/detail") { exchange ->
            val body = """{"code":0,"data":{"layout_id":"7","modules":[{"id":"m1","type":1,"title":"Stories",
                "items":[{"id":"s1","type":0,"title":"Cat"}]}]}}""".toByteArray()
            // The declared length is the body's byte count, so the whole body is written before
            // the stream closes.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:${server.address.port}/")
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val fragment = PanelPageItemFragment.newInstance(PanelParams().setSource("panelContent").setLayoutId("7"))
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // Polls for up to ten seconds until the list has a row.
            val end = System.currentTimeMillis() + 10_000
            while (list.childCount == 0 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
            assertEquals("Stories", list.getChildAt(0).findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        } finally {
            // The base URL setting is removed so later tests don't aim at the stopped server.
            server.stop(0)
            PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
        }
    }

    @Test
    fun serverPageBecomesModulesWithCardsAndFooter() {
        val json = """{"modules":[
            {"id":"m1","type":1,"title":"Stories","more_link":"ilisten://story/list","items":[
                {"id":"s1","type":2010,"title":"Cat","cover":"https://img.invalid/1.png","ratio":"1:1",
                 "badges":[{"position":1,"text":"New"}]},
                {"id":"s2","type":2010,"title":"Dog"}]},
            {"id":"m2","type":53,"items":[{"id":"a","type":10,"ad_position":"hd_home"},
                {"id":"c","type":12,"items":[{"id":"s3","title":"Card"}]}]}]}"""
        // Gson parses the JSON into PanelPageData, the mapper turns that into a page, and the
        // converter turns the page into list modules.
        val page = ModuleListConverter().convert(PanelPageMapper().map(Gson().fromJson(json, PanelPageData::class.java)))
        val modules = page.items()
        // The two server modules, types 1 and 53, come out followed by a third of type 999, the
        // footer in the test's name.
        assertEquals(listOf(1, 53, 999), modules.map { it.itemType })
        val header = modules[1].items
        // In module 53 the ad item becomes a GroupVO whose adId is its ad_position, and the type
        // 12 card becomes a ModuleVO.
        assertTrue(header[0] is GroupVO && (header[0] as GroupVO).adId() == "hd_home")
        assertTrue(header[1] is ModuleVO)
        val cat = modules[0].items[0] as SquareVO
        // The badge with text New is carried through mapping onto the SquareVO.
        assertEquals("New", cat.badges?.single()?.text)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        activity.setContentView(list)
        val adapter = PanelContentAdapter(activity, activity, AppConfigHolder.clickListener,
            object : PanelContentAdapter.ContentListener {
                override fun onContentClick(vo: ModuleVO) {}
            })
        list.adapter = adapter
        // Only the Stories module is shown.
        adapter.submitList(listOf(modules[0]))
        // Idling lets the update from submitList reach the list.
        ShadowLooper.idleMainLooper()
        // Measuring and laying out the list makes it create and bind its rows, so the holder at
        // position 0 exists.
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)
        val holder = list.findViewHolderForAdapterPosition(0)
        assertTrue(holder is GroupViewHolder)
        val cards = holder!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        // Two cards, Cat and Dog, sit in the group's nested list.
        assertEquals(2, cards.adapter?.itemCount)
        assertEquals("Stories", holder.itemView.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun titleModuleShowsItsTitle() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = PanelContentAdapter(activity, activity, AppConfigHolder.clickListener,
            object : PanelContentAdapter.ContentListener {
                override fun onContentClick(vo: ModuleVO) {}
            })
        // -2111 is the view type passed in for the title row, and the module's itemType below
        // matches it.
        val holder = adapter.onCreateViewHolder(android.widget.FrameLayout(activity), -2111)
        assertTrue(holder is TitleVH)
        holder.bindItem(ModuleVO().apply { itemType = -2111; title = "Top"; description = "All" })
        val more = holder.itemView.findViewById<android.widget.TextView>(R.id.tvMore)
        // The title is expected in the tvMore view, and that view is expected to be visible.
        assertEquals("Top", more?.text?.toString())
        assertEquals(View.VISIBLE, more!!.visibility)
    }

    @Test
    fun recycledCardWithoutBadgesShowsNoBadge() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = android.widget.FrameLayout(activity)
        activity.setContentView(parent)
        // The parent is set as the activity's content so the holder's views can be attached and
        // shown.
        val adapter = SquareItemAdapter<SquareVO>(AppConfigHolder.clickListener)
        val holder = adapter.onCreateViewHolder(parent, 0)
        parent.addView(holder.itemView)
        // A badge at position 1 is expected to show in the top-left view.
        adapter.bindViewItem(holder, 0, SquareVO().apply { title = "Cat"; badges = listOf(CornerBadge(1, null, "New")) })
        val badge = holder.itemView.findViewById<View>(R.id.tvTopLeft)
        assertEquals(View.VISIBLE, badge.visibility)
        // Rebinding the same holder with no badges must hide the badge left by the previous card.
        adapter.bindViewItem(holder, 0, SquareVO().apply { title = "Dog" })
        assertEquals(View.GONE, badge.visibility)
    }
}

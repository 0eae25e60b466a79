package com.seldatra.android.course.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.course.ui.listener.VideoAuthListStateObserver
import app.player.config.Channel
import app.player.config.ChannelGroup
import app.repository.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The bought-videos tab (hosted like MyAuthListActivity hosts it): a page fills the grid and keeps its token.
 */
@RunWith(RobolectricTestRunner::class)
class VideoAuthListFragmentTest {

    @Before
    fun setUp() {
    }

    private fun open(): VideoAuthListFragment {
        // Resumed but not made visible: the window stays unattached, because SmartRefreshLayout's attach step
        // reaches support-library classes that the host has no jetified copy of.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        val fragment = VideoAuthListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    @Test
    fun firstPageFillsTheGridAndKeepsItsToken() {
        val fragment = open()
        val page = ChannelGroup().apply {
            name = "p2"
            channels = mutableListOf(Channel().apply { number = 1; code = "first" }, Channel().apply { number = 2; code = "second" })
        }
        VideoAuthListStateObserver(fragment).onChanged(Resource.success(page))
        assertEquals(2, fragment.mVideoListAdapter.itemCount)
        assertEquals("p2", fragment.mAuthParm.lastId)
        assertFalse(fragment.mAuthParm.firstPage)
    }

    @Test
    fun failedFirstPageShowsTheErrorPage() {
        val fragment = open()
        VideoAuthListStateObserver(fragment).onChanged(Resource.error("down", null))
        assertEquals(View.VISIBLE, fragment.mCustomLoadManager.customLoadingLayout.getErrorView()!!.visibility)
    }
}

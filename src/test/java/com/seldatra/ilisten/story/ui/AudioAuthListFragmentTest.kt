package com.seldatra.ilisten.story.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.repository.Resource
import app.story.callback.AuthListObserver
import app.story.model.ChapterGroup
import app.AppInfo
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
 * The trial-listening list: the first page decides between the empty page and the list.
 */
@RunWith(RobolectricTestRunner::class)
class AudioAuthListFragmentTest {

    @Before
    fun setUp() {
        // The app's start fills AppInfo before any screen opens; these tests run on a plain Application.
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    private fun open(): AudioAuthListFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AudioAuthListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    @Test
    fun emptyFirstPageShowsTheEmptyPage() {
        val fragment = open()
        AuthListObserver(fragment).onChanged(Resource.success(ChapterGroup().apply { title = "t1" }))
        val layout = fragment.mCustomLoadManager.customLoadingLayout
        assertEquals(View.VISIBLE, layout.getEmptyView()!!.visibility)
        // The page token is kept and later pages only end the list.
        assertEquals("t1", fragment.mAuthParm.token)
        assertFalse(fragment.mAuthParm.enabled)
    }

    @Test
    fun failedFirstPageShowsTheErrorPage() {
        val fragment = open()
        AuthListObserver(fragment).onChanged(Resource.error("down", null))
        assertEquals(View.VISIBLE, fragment.mCustomLoadManager.customLoadingLayout.getErrorView()!!.visibility)
    }
}

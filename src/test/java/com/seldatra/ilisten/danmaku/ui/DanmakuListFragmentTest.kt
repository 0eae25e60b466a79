/*
 * Hosts the fragment built by the /danmaku/list route in a bare activity and gives it the same
 * arguments its host passes. It then pushes a success result straight into the view model's
 * listResult instead of a network load. The main looper is idled after each step so that posted
 * observers run before the assertions. The checks follow the data: the chapter reaches the loader,
 * the items reach the view and the id lookup, the start second sets the view's time, and play
 * state 0 changes the view.
 */
package com.seldatra.ilisten.danmaku.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.repository.Resource
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The danmaku list (/danmaku/list) over the playing story: a loaded page becomes the danmakus of its view, which
 * starts at the story's position while it plays and stops when playback pauses.
 */
@RunWith(RobolectricTestRunner::class)
class DanmakuListFragmentTest {

    @Before
    fun setUp() {
    }

    /**
     * Builds one item; the start second is stored as text, so 41 becomes "41", and every item gets
     * user id "3".
     */
    private fun item(id: Int, second: Int, text: String) = DanmakuItem().apply {
        danmaku.DmId = id
        danmaku.StartSeconds = second.toString()
        danmaku.DmText = text
        danmaku.UserId = "3"
    }

    @Test
    fun aLoadedPagePlaysFromTheStoryPositionAndPauses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        // The container takes android.R.id.custom so that the transaction below has a view id to
        // add the fragment into.
        val container = FrameLayout(activity).apply { id = android.R.id.custom }
        activity.setContentView(container)
        // As PlayingActivity adds it: chapter, start second, duration and whether the story plays.
        val fragment = ARouter.getInstance().build("/danmaku/list").navigation() as DanmakuListFragment
        fragment.arguments = Bundle().apply {
            putInt("chapterId", 12)
            putInt("start", 40)
            putLong("duration", 300_000L)
            putInt("playState", 1)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.custom, fragment, "dmk").commitNow()
        ShadowLooper.idleMainLooper()
        // The chapterId argument 12 has become the loader's page index.
        assertEquals(12, fragment.viewModel.loader!!.pageIndex)

        fragment.viewModel.listResult.value = Resource.success(arrayListOf(item(1, 41, "hello"), item(2, 45, "world")))
        ShadowLooper.idleMainLooper()

        val view = fragment.danmakuView
        assertTrue(view.e())
        assertEquals(2, view.d!!.b.size())
        assertEquals("hello", fragment.viewModel.getDanmaku("1")!!.danmaku.DmText)
        // The start argument is in seconds and the view counts milliseconds: 40 × 1000 = 40_000.
        assertEquals(40_000L, view.currentTime)
        assertFalse(view.d!!.f)

        fragment.onPlayStateChanged(0)
        ShadowLooper.idleMainLooper()
        assertTrue(view.d!!.f)
    }
}

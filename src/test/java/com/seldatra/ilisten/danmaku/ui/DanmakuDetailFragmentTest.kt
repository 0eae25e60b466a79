/*
 * Opens the danmaku detail and answer dialogs on a bare FragmentActivity. Their callbacks are then
 * fed a DanmakuItem built in the test instead of a network answer. The detail test reaches its
 * dialog through the ARouter route and checks the name, the text and a successful like. The answer
 * test checks that a seven-choice question lists every choice down to the last.
 */
package com.seldatra.ilisten.danmaku.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.danmaku.detail.DanmakuAnswerListener
import app.softinput.danmaku.ItemLoadCallback
import app.softinput.danmaku.LikeCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.danmaku.R
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkActionResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * The danmaku detail (/danmaku/detail): the loaded danmaku fills the dialog, and an accepted like counts up and
 * marks the like icon.
 */
@RunWith(RobolectricTestRunner::class)
class DanmakuDetailFragmentTest {

    @Before
    fun setUp() {
        // The play service the dialog asks for connects to the player's media browser, which the host has none of.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun showsTheLoadedDanmakuAndCountsALike() {
        // Created, started and resumed, so a dialog can be shown and its view made.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        val fragment = ARouter.getInstance().build("/danmaku/detail").navigation() as DanmakuDetailFragment
        fragment.arguments = Bundle().apply { putInt("danmaku_id", 8) }
        fragment.show(activity.supportFragmentManager, "")
        // Runs the show transaction now, so the fragment's view exists before the callbacks below.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        val item = DanmakuItem().apply {
            danmaku.DmId = 8
            danmaku.Nickname = "Mia"
            danmaku.DmText = "so funny"
            statis.LikeCount = 4
        }
        // ItemLoadCallback is given the fragment's own mViewModel, so its success reaches this
        // dialog.
        ItemLoadCallback(fragment.mViewModel).onSuccess(item)
        ShadowLooper.idleMainLooper()
        val view = fragment.requireView()
        // The name label is the nickname followed by a fixed suffix.
        assertEquals("Mia 说：", view.findViewById<TextView>(R.id.mDanmakuUsernameLabel).text.toString())
        assertEquals("so funny", view.findViewById<TextView>(R.id.mDanmakuContentLabel).text.toString())

        // An empty DmkActionResult is a success: 4 likes become 5, and the like icon is selected.
        LikeCallback(fragment.mViewModel).onSuccess(DmkActionResult())
        ShadowLooper.idleMainLooper()
        assertEquals("5", view.findViewById<TextView>(R.id.mDanmakuGoodNumLabel).text.toString())
        assertTrue(view.findViewById<android.view.View>(R.id.mDanmakuGoodImg).isSelected)
    }

    /** A question of seven choices, the seventh correct: every choice is listed, the seventh too. */
    @Test
    fun aQuestionOfSevenChoicesListsThemAll() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        val fragment = DanmakuDetailAnswerFragment().apply { arguments = Bundle().apply { putInt("danmaku_id", 9) } }
        fragment.show(activity.supportFragmentManager, "")
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        val item = DanmakuItem().apply {
            danmaku.DmId = 9
            danmaku.DmText = "Which one?"
            // DmExt1 holds the choices as a JSON array, c1 to c7, with is_correct true only for
            // c7.
            danmaku.DmExt1 = JSONArray((1..7).map { JSONObject().put("value", "c$it").put("is_correct", it == 7) }).toString()
        }
        // ViewModelProvider(fragment) returns the view model stored for this fragment, creating it
        // if none exists yet.
        DanmakuAnswerListener(ViewModelProvider(fragment).get(DanmakuDetailAnswerViewModel::class.java)).onSuccess(item)
        ShadowLooper.idleMainLooper()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.mPullRecyclerView)
        // Scrolling to the last position makes the list lay out row 6. A holder for it exists only
        // if that row was bound.
        list.scrollToPosition(6)
        ShadowLooper.idleMainLooper()
        assertEquals(7, list.adapter!!.itemCount)
        assertNotNull(list.findViewHolderForAdapterPosition(6))
    }
}

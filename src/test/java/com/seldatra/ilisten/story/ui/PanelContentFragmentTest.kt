/*
 * Renders a PanelContentFragment from a JSON panel that Gson parses and PanelMapper maps. It then
 * taps the card's cover with real touch events and checks which activity was started. A second
 * test reads RoundLinearLayout's private clip path by reflection, to check that a radius set after
 * layout reaches it.
 */
package com.seldatra.ilisten.story.ui

import android.graphics.Path
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.AppInfo
import app.story.flow.PanelMapper
import com.google.gson.Gson
import com.seldatra.android.widget.view.RoundLinearLayout
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A home panel page (the homepage layout content): its modules' cards show their titles and lines,
 * and a tap on a card opens the card's link.
 */
@RunWith(RobolectricTestRunner::class)
class PanelContentFragmentTest {

    @Test
    fun cardsShowTheirTextsAndATapOpensTheCardsLink() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        AppInfo.init(app, "ilisten", "hd", "aps_android")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PanelContentFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // One module holding one card. Its name and description are read back from the views, and
        // the id=5001 in target_url must reach the started activity as storyId.
        val json = """{"layout_info":{"layout_id":101,"version":3},"module_list":[{"module_info":{"id":1,"name":"Hot"},
            "item_list":[{"item_id":5001,"name":"Peppa","icon":"http://127.0.0.1:1/c.png","description":"Pigs",
            "target_url":"ilisten:///audio/play?id=5001","type":10}]}]}"""
        fragment.showModules(PanelMapper.map(Gson().fromJson(json, PanelContentResult.DataBean::class.java)))
        ShadowLooper.idleMainLooper()

        val root = activity.window.decorView
        assertEquals("Peppa", root.findViewById<TextView>(R.id.sty_title).text.toString())
        assertEquals("Pigs", root.findViewById<TextView>(R.id.sty_desc).text.toString())
        val cover = root.findViewById<View>(R.id.sty_cover)
        val at = IntArray(2).also { cover.getLocationInWindow(it) }
        // The tap aims at the centre of the cover in window coordinates, so it reaches the card
        // through normal touch dispatch from the decor view rather than through performClick.
        val x = at[0] + cover.width / 2f
        val y = at[1] + cover.height / 2f
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // A DOWN and then an UP at the same point 50 ms later make a single tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()

        // The start may be recorded on the activity or on the application, depending on which
        // context launched it, so both are checked.
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(PreparePlayActivity::class.java.name, started.component?.className)
        assertEquals("5001", started.getStringExtra("storyId"))
    }

    @Test
    fun aCardsTagCornerTakesARadiusSetAfterLayout() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The corner setting is applied before layout and the radius only afterwards; the test
        // checks that the later radius still reaches the clip.
        val round = RoundLinearLayout(activity).apply { setCorner(1) }
        activity.setContentView(round, android.view.ViewGroup.LayoutParams(100, 100))
        ShadowLooper.idleMainLooper()
        round.setRadius(20f)
        ShadowLooper.idleMainLooper()

        // cornerClip is private, so reflection fetches it and calls its getPath().
        val clip = RoundLinearLayout::class.java.getDeclaredField("cornerClip").apply { isAccessible = true }.get(round)
        // computeBounds gives the path's extent, which is what the assertion compares.
        val bounds = RectF().also { (clip.javaClass.getMethod("getPath").invoke(clip) as Path).computeBounds(it, true) }
        // With a 20 radius on the 100x100 view, the clip path covers a 20x20 region at the
        // top-left origin.
        assertEquals(RectF(0f, 0f, 20f, 20f), bounds)
    }
}

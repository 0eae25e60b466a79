/*
 * Opens the /app/main route, builds MainActivity from the intent it started, and idles the main
 * looper so the tabs settle. The pager must hold three pages and ignore swipes. Checking the story
 * button must move the pager to page 1 and uncheck the recommend button.
 */
package com.seldatra.ilisten.hd

import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.evmeria.android.ilisten.hd.R
import com.seldatra.ilisten.base.widget.CustomRadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The main screen (/app/main, where the splash goes on): three home tabs in a pager that only the tab buttons move;
 * checking one tab unchecks the others and shows its page.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The media browser bind is refused, so the activity starts without a player service.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    @Test
    fun routeOpensTheTabsAndATabShowsItsPage() {
        ARouter.getInstance().build("/app/main").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val pager = activity.findViewById<ViewPager2>(R.id.mHomeViewpager)
        assertEquals(3, pager.adapter!!.itemCount)
        // With user input off, only the tab buttons can change the page.
        assertFalse(pager.isUserInputEnabled)

        // Checking the button moves the pager and unchecks the other tabs in the same call, so no
        // looper idle is needed first.
        activity.findViewById<CustomRadioButton>(R.id.mStoryBtn).isChecked = true
        assertEquals(1, pager.currentItem)
        assertFalse(activity.findViewById<CustomRadioButton>(R.id.mRecommendBtn).isChecked)
    }
}

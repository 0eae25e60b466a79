package com.seldatra.ilisten.order

import android.content.Intent
import event.EventBus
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
import app.AppInfo

/**
 * The VIP and single-purchase pages in H5, opened by intent as the order routes start them.
 */
@RunWith(RobolectricTestRunner::class)
class H5PayTest {

    @Before
    fun setUp() {
        // The app's start fills in who is calling; the page's user agent reads it.
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    @Test
    fun vipPayBuildsThePayPageOfTheStory() {
        val intent = Intent(RuntimeEnvironment.getApplication(), H5PayActivity::class.java)
            .putExtra("storyId", "12")
        val activity = Robolectric.buildActivity(H5PayActivity::class.java, intent).setup().get()
        assertTrue(activity.url!!.startsWith("https://api.storyapp.example/h5/hd/vippage/index?story_id=12&version_code="))
        // -1 marks fullscreen as absent, so the route default 2 is used.
        assertEquals(2, activity.fullscreen)
    }

    @Test
    fun vipPayOfAnotherTypeOpensTheSiteAndKeepsAGivenUrl() {
        val other = Intent(RuntimeEnvironment.getApplication(), H5PayActivity::class.java).putExtra("type", 2)
        assertEquals("https://storyapp.example", Robolectric.buildActivity(H5PayActivity::class.java, other).setup().get().url)
        val given = Intent(RuntimeEnvironment.getApplication(), H5PayActivity::class.java).putExtra("url", "https://x.example/p")
        assertEquals("https://x.example/p", Robolectric.buildActivity(H5PayActivity::class.java, given).setup().get().url)
    }

    @Test
    fun singlePayClosesOnceTheGoodsAreAuthorised() {
        val intent = Intent(RuntimeEnvironment.getApplication(), H5SinglePayActivity::class.java)
            .putExtra("goodsId", "g1").putExtra("action", "a")
        val activity = Robolectric.buildActivity(H5SinglePayActivity::class.java, intent).setup().get()
        assertTrue(activity.url!!.startsWith("https://api.storyapp.example/h5/hd/single_buy?goods_id=g1&action=a&version_code="))
        // As the player posts it: an empty media id is ignored; a granted one closes the page.
        EventBus.channel<Any>("dd_auth_changed").post(Pair(false, ""))
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
        EventBus.channel<Any>("dd_auth_changed").post(Pair(true, "g1_1"))
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}

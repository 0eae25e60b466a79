/*
 * Checks that the /course/treat route, given video ids, a goods id, a remaining count and a
 * lottery id, opens H5TreatActivity full screen. The activity then loads a game page address built
 * from those extras.
 */
package com.seldatra.android.course.ui

import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The treat page (/course/treat, opened the way the course player's treat offer opens it) loads its game page full screen. */
@RunWith(RobolectricTestRunner::class)
class H5TreatActivityTest {

    @Test
    fun routeLoadsTheGamePageOfItsLottery() {
        val app = RuntimeEnvironment.getApplication()
        // The media browser bind fails in this environment instead of reaching a service.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        ARouter.getInstance().build("/course/treat").withString("videoIds", "v1").withString("goodsId", "3")
            .withInt("remainingTimes", 2).withInt("lotteryId", 5).navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(H5TreatActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(1, activity.fullscreen)
        // Each extra maps to one query parameter: videoIds becomes video_ids, goodsId becomes
        // goodID, and remainingTimes and lotteryId keep their names. No vipIsFree extra is sent,
        // so that parameter carries null.
        assertEquals("https://open.example/h5/hd/fingerguess?&video_ids=v1&goodID=3&remainingTimes=2&lotteryId=5&vipIsFree=null",
            shadowOf(activity.webView.webView).lastLoadedUrl)
    }
}

package com.seldatra.ilisten.story.ui

import android.content.Intent
import app.AppInfo
import com.alibaba.android.arouter.launcher.ARouter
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

/**
 * The treat page (/story/treat): the treat alert's "join" opens it with the audios, the remaining times and the
 * lottery, and the page loads the finger-guess game with them, full screen.
 */
@RunWith(RobolectricTestRunner::class)
class H5TreatActivityTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        // the host has no binder for the player's media browser: its bind is refused
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
    }

    private fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(50) {
            ShadowLooper.idleMainLooper()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started")
    }

    @Test
    fun joiningTheTreatOpensTheGameOfItsAudios() {
        // the extras story.treat.TreatRunnable gives the route when the alert's "join" is pressed
        ARouter.getInstance().build("/story/treat")
            .withString("audioIds", "7301_2")
            .withString("goodsId", "")
            .withInt("remainingTimes", 2)
            .withInt("lotteryId", 9)
            .navigation(RuntimeEnvironment.getApplication())
        val intent = started()
        assertEquals(H5TreatActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(H5TreatActivity::class.java, intent).setup().get()
        val url = activity.intent.getStringExtra("url")!!
        assertTrue(url, url.startsWith("https://h5.example/h5/hd/fingerguess?&audio_ids=7301_2&goodID=&"))
        assertTrue(url, url.contains("&lotteryId=9&"))
        assertEquals(1, activity.intent.getIntExtra("fullscreen", 0))
    }
}

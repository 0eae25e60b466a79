package com.seldatra.ilisten.story.ui

import android.content.Intent
import app.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rank page: a web page that opens the rank address full screen when the caller gives none.
 */
@RunWith(RobolectricTestRunner::class)
class H5RankActivityTest {

    @Before
    fun setUp() {
        // The app's start fills AppInfo before any screen opens; these tests run on a plain Application.
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    @Test
    fun opensTheRankPageFullScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), H5RankActivity::class.java)
        val activity = Robolectric.buildActivity(H5RankActivity::class.java, intent).setup().get()
        assertEquals("https://h5.example/h5/hd/rank", activity.intent.getStringExtra("url"))
        assertEquals(1, activity.intent.getIntExtra("fullscreen", 0))
    }
}

/*
 * Checks the cast screen VideoProjectionActivity as it opens from the /cast/devices route. Each
 * test sets the static course play list and, where needed, the selected device on ClingManager's
 * singleton. openCastScreen then navigates with the application context, takes the recorded intent
 * and builds the activity from it. With a video and a device, the screen names the device and
 * shows the projection error status; with no video, the test checks for the empty toast. Seeking
 * is checked by setting the view model's duration and position, then releasing the bar at half.
 */
package com.seldatra.android.cast

import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.course.play.VideoPlayerManager
import app.video.media.VideoMedia
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.cast.video.VideoProjectionActivity
import com.seldatra.android.cast.video.VideoProjectionVM
import com.seldatra.android.vplayer.player.VideoViewManager
import dlna.CastController
import formatter.TimeFormatter
import manager.ClingManager
import model.ClingDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The cast screen (/cast/devices, opened by the cast dialog once a TV is chosen) sends the video
 * the course player shows to that TV; the DLNA stand-in can't reach it, so the screen says so.
 */
@RunWith(RobolectricTestRunner::class)
class VideoProjectionScreenTest {

    @Before
    fun start() {
        app.AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        // The player screens' audio connection (MediaBrowser) finds no service on this host.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // The course player's video view manager is set to the shared VideoViewManager instance
        // before any screen reads it.
        VideoPlayerManager.videoViewManager = VideoViewManager.instance()
        // Each test starts with the cast controller in its STOPED state, whatever a previous test
        // left.
        CastController.getInstance().setPlayState(CastController.PlayState.STOPED)
    }

    @After
    fun end() {
        // ClingManager and the play list are shared singletons. Releasing the one and emptying the
        // other keeps a device or a video from reaching the next test.
        ClingManager.getInstance().release()
        VideoPlayerManager.playList.setItems(emptyList())
    }

    private fun openCastScreen(): VideoProjectionActivity {
        val app = RuntimeEnvironment.getApplication()
        // Navigating with the application context only records the start. The intent is taken from
        // the shadow and built into an activity, and then the main looper runs its posted work.
        ARouter.getInstance().build("/cast/devices").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(VideoProjectionActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun currentVideoGoesToTheChosenTv() {
        VideoPlayerManager.playList.setItems(listOf(VideoMedia("v1_c1", "Lesson one", "https://video.invalid/1.mp4", null, 720)))
        ClingManager.getInstance().setSelectedDevice(ClingDevice("Living room TV"))

        val activity = openCastScreen()

        assertEquals("Living room TV", activity.findViewById<TextView>(R.id.projection_name_tv).text.toString())
        // No TV can be reached in this environment, so the status line shows the projection error
        // text.
        assertEquals(activity.getString(R.string.cos_projection_error),
            activity.findViewById<TextView>(R.id.projection_status_tv).text.toString())
    }

    @Test
    fun withNoVideoPlayingTheScreenOnlySaysSo() {
        VideoPlayerManager.playList.setItems(emptyList())

        val activity = openCastScreen()

        assertEquals(activity.getString(R.string.cos_projection_empty), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun releasingTheBarSeeksToThatShareOfTheVideo() {
        VideoPlayerManager.playList.setItems(listOf(VideoMedia("v1_c1", "Lesson one", "https://video.invalid/1.mp4", null, 720)))
        ClingManager.getInstance().setSelectedDevice(ClingDevice("Living room TV"))
        val activity = openCastScreen()
        // The TV reported 30 s played of a 2 min video.
        ViewModelProvider(activity).get(VideoProjectionVM::class.java).apply { duration = 120000; position = 30000 }

        val bar = activity.findViewById<SeekBar>(R.id.seekBar)
        // Half of the bar's max stands for half the video: 120,000 ms times one half gives 60,000
        // ms, which the current time label must show once the touch ends.
        bar.progress = bar.max / 2
        // onStopTrackingTouch is called through the listener that the shadow records, the same way
        // a released drag would call it.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)

        assertEquals(TimeFormatter.format(60000), activity.findViewById<TextView>(R.id.curr_time).text.toString())
    }
}

package com.seldatra.ilisten.mine

import app.AppInfo
import app.player.playback.PlayerManager
import com.seldatra.ilisten.mine.ui.NetworkProbeActivity
import com.alibaba.android.arouter.launcher.ARouter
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
 * The network probe (/mine/setting/network) that the app settings open, opened by its route on the app's
 * Application.
 */
@RunWith(RobolectricTestRunner::class)
class MineNetworkProbeTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
        // the host has no binder for the player manager's media browser: its bind is refused
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // The app's start sets the player up on the main thread.
        PlayerManager.currentMedia
    }

    /** With nothing playing it probes one of the app's own hosts and writes what it found on the screen. */
    @Test
    fun probeWritesItsReport() {
        ARouter.getInstance().build("/mine/setting/network").navigation(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(NetworkProbeActivity::class.java, intent).setup().get()
        val text = activity.findViewById<android.widget.TextView>(R.id.txt_res)
        val end = System.currentTimeMillis() + 10_000
        while (!text.text.contains("Host:") && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(text.text.toString(), text.text.contains("Host: ") && text.text.contains("sample-app.example"))
    }
}

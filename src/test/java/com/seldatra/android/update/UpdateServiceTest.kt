/*
 * Gets IUpdateService through its ARouter route after AppInfo.init and checks the whole update
 * flow. It shows the prompt on a bare AppCompatActivity, and the update button enqueues the apk
 * with the shadowed DownloadManager. The finished download is then delivered to UpdateAppReceiver,
 * which must start the package installer. The other tests check that versions compare segment by
 * segment as numbers, with a trailing tag ignored.
 */
package com.seldatra.android.update

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.upgrade.UpdateInfo
import app.upgrade.policy.DefaultUpdatePolicy
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.update.utils.UpdateAppReceiver
import com.seldatra.ilisten.service.IUpdateService
import core.app.common.update.store.DownloadIdStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The update service is reached through its route: a newer version shows the prompt, its update
 * button hands the apk to the DownloadManager, and the finished download opens the installer.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateServiceTest {

    @Before
    fun start() {
        app.AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    /**
     * Looks the route up afresh on each call.
     */
    private fun service() = ARouter.getInstance().build("/update/updateService").navigation() as IUpdateService

    @Test
    fun newerVersionPromptsDownloadsAndInstalls() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val info = UpdateInfo().apply {
            versionName = "99.0.0"
            url = "https://example.org/ilisten.apk"
            content = "New stories"
        }

        service().checkUpdate(activity, info, true)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("New stories", dialog.findViewById<TextView>(R.id.mUpdateContentTv).text.toString())

        dialog.findViewById<View>(R.id.mUpdateBtn).performClick()
        assertFalse(dialog.isShowing)
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The request is found by the id stored in DownloadIdStore, so the click must both enqueue
        // the download and record its id.
        val request = shadowOf(manager).getRequest(DownloadIdStore.getDownloadId())
        assertEquals(info.url, shadowOf(request).uri.toString())

        // The system finishes the download: the receiver hands the apk to the installer.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        // A file is written at the request's destination, so the receiver finds an apk where the
        // download put it.
        File(shadowOf(request).destination.path!!).apply { parentFile!!.mkdirs(); writeText("apk") }
        val complete = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(activity.packageName)
        val receivers = activity.packageManager.queryBroadcastReceivers(complete, 0)
        // single() throws unless exactly one receiver in this package answers DOWNLOAD_COMPLETE.
        assertEquals(UpdateAppReceiver::class.java.name, receivers.single().activityInfo.name)
        // The receiver is called directly instead of through a broadcast, after the lookup above
        // has confirmed it is the one declared.
        UpdateAppReceiver().onReceive(activity, complete)
        val install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun versionsCompareByNumberNotText() {
        // As numbers 9 < 10, so 3.10.0 is newer, while comparing as text would rank "3.9" above
        // "3.1". A version that extends another (3.2 to 3.2.1) counts as newer, and equal versions
        // don't.
        assertTrue(service().isNewerVersion("3.9.1", "3.10.0"))
        assertTrue(service().isNewerVersion("3.2", "3.2.1"))
        assertFalse(service().isNewerVersion("3.10.0", "3.9.9"))
        assertFalse(service().isNewerVersion("3.2.1", "3.2.1"))
    }

    /** A version with a tag, as a pre-release has, compares by its numbers and does not crash the check. */
    @Test
    fun versionsWithATagCompareByTheirNumbers() {
        // The installed app is 2.2.8.
        assertTrue(DefaultUpdatePolicy().isNewer(UpdateInfo().apply { versionName = "2.2.9-beta" }))
        // With the tag dropped, 2.2.9 beats the installed 2.2.8 (9 > 8), while 2.2 stops short of
        // 2.2.8 and so is older.
        assertFalse(DefaultUpdatePolicy().isNewer(UpdateInfo().apply { versionName = "2.2-rc1" }))
        assertTrue(service().isNewerVersion("2.2.8", "2.2.9-beta"))
        assertFalse(service().isNewerVersion("2.2.8", "2.2-rc1"))
    }
}

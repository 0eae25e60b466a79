/*
 * Reaches the share implementation through the "/share/impl" route and drives it with no platform
 * app installed. One test asks for platforms 1, 2 and 4 and reads back the adapter's list. Another
 * binds a row by hand and taps it to see the callback and the failure toast. The last shares
 * directly. AppInfo is initialised before each test.
 */
package com.seldatra.ilisten.share

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IShareService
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
 * The share service is reached through its route: it lists the platforms it knows in the order asked,
 * and a share, with no platform app here, ends in the failure toast.
 */
@RunWith(RobolectricTestRunner::class)
class ShareServiceTest {

    @Before
    fun start() {
        // Uses the same app identity as the order tests' host.
        app.AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    /**
     * Each call looks the service up again through its route and casts it to the interface.
     */
    private fun service() = ARouter.getInstance().build("/share/impl").navigation() as IShareService

    @Test
    fun platformListKeepsKnownPlatformsInOrder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        val body = IShareService.ShareBody(shareTitle = "t", shareLinkUrl = "https://example.org/s", shareFrom = "test")

        // Platform 2 does not appear in the adapter's list afterwards, while 1 and 4 keep the
        // order they were asked in.
        service().showPlatformList(list, listOf(1, 2, 4), body) { }
        // Lets posted main-thread work run before the adapter's list is read.
        ShadowLooper.idleMainLooper()

        val adapter = list.adapter as ShareItemAdapter
        assertEquals(listOf(1, 4), adapter.currentList.map { it.platform })
    }

    @Test
    fun tappingAPlatformInAnActivitysListSharesAndReportsIt() {
        // Only this test taps a row; as in the order tests, binds to the media browser service
        // action are refused.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A layout manager is given here, unlike the first test, because a holder is created and
        // bound.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val body = IShareService.ShareBody(shareTitle = "t", shareLinkUrl = "https://example.org/s", shareFrom = "test")
        val tapped = ArrayList<Int>()
        service().showPlatformList(list, listOf(4), body) { tapped.add(it) }
        ShadowLooper.idleMainLooper()

        val adapter = list.adapter as ShareItemAdapter
        // createViewHolder and bindViewHolder are the adapter's public wrappers; position 0 is the
        // row for platform 4, whose click is performed.
        adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 0) }.itemView.performClick()

        // The tap callback receives the platform number.
        assertEquals(listOf(4), tapped)
        assertEquals(activity.getString(R.string.idd_share_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareWithoutPlatformAppShowsFailure() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val body = IShareService.ShareBody(shareTitle = "t", shareLinkUrl = "https://example.org/s", shareFrom = "test")

        // The failure toast is read without idling the looper, so it is shown during this call.
        service().share(activity, 4, body)

        assertEquals(activity.getString(R.string.idd_share_failed), ShadowToast.getTextOfLatestToast())
    }
}

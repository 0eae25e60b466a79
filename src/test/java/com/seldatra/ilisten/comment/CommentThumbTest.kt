package com.seldatra.ilisten.comment

import android.content.Intent
import android.os.SystemClock
import androidx.appcompat.widget.Toolbar
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import app.repository.Resource
import com.seldatra.ilisten.comment.ui.CommentThumbActivity
import com.seldatra.ilisten.comment.vm.CommentThumbVM
import host.RouteTables
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The list of likes received (/comment/thumb/list), opened as its route starts it.
 */
@RunWith(RobolectricTestRunner::class)
class CommentThumbTest {

    @Before
    fun setUp() {
        RouteTables.load(RuntimeEnvironment.getApplication())
        // Activities bind the player's media browser service, which no test host has.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService")
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    @Test
    fun thePageShowsTheLikesListAndReportsAFailedLoad() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommentThumbActivity::class.java, Intent(app, CommentThumbActivity::class.java))
            .setup().get()
        ShadowLooper.idleMainLooper()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(app.getString(R.string.cmt_like_title), toolbar.title.toString())

        val vm = CommentThumbVM()
        vm.loadList(true)
        val end = SystemClock.uptimeMillis() + 10_000
        while (vm.listState.value.status == Resource.ResourceStatus.LOADING && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(Resource.ResourceStatus.FAILED, vm.listState.value.status)
        assertEquals(0, vm.listState.value.data.getList().size)
    }
}

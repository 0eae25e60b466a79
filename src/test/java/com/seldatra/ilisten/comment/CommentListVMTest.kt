/*
 * Drives the comment list and comment edit view models against a base URL that nothing answers on.
 * The list load is polled on the main looper until it leaves LOADING or ten seconds pass, and it
 * must end FAILED. The edit model's submit flow is then collected whole. It must yield exactly one
 * FAILED item with no message.
 */
package com.seldatra.ilisten.comment

import android.os.SystemClock
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import app.repository.Resource
import com.seldatra.ilisten.comment.vm.CommentEditVM
import com.seldatra.ilisten.comment.vm.CommentListVM
import event.ActionResult
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import params.CommentParams

/**
 * The comment data of a story ("ctt_params" with module ""), as the comment list page's view
 * models load and post it.
 */
@RunWith(RobolectricTestRunner::class)
class CommentListVMTest {

    @Before
    fun setUp() {
        // No server answers here.
        PreferenceStore.getDefault().prefs.edit().putString(HttpRequest.BASE_URL_SETTING, "http://localhost:1/").commit()
    }

    @Test
    fun aListThatCannotLoadFailsAndAnUnsentCommentShowsNoServerMessage() {
        // Both view models receive these same params.
        val params = CommentParams("", "a1", "audio")
        val vm = CommentListVM.Factory(params, false).create(CommentListVM::class.java)
        vm.loadList(true)
        val end = SystemClock.uptimeMillis() + 10_000
        // Each round idles the main looper and sleeps 20 ms so the load can complete and publish
        // its status.
        while (vm.commentListFlow.value.status == Resource.ResourceStatus.LOADING && SystemClock.uptimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(Resource.ResourceStatus.FAILED, vm.commentListFlow.value.status)

        val edit = CommentEditVM.Factory(params, false).create(CommentEditVM::class.java)
        // toList collects until the flow completes, so a LOADING item emitted first would show up
        // as a second element and break the size check.
        val results: List<Resource<ActionResult>> = runBlocking { edit.submitComment(5, " good; ").toList() }
        assertEquals(1, results.size)
        assertEquals(Resource.ResourceStatus.FAILED, results[0].status)
        // A null message means there is no server text for the page to show for this failure.
        assertNull(results[0].message)
    }
}

/*
 * Checks that the route loaders of the time, comment and content modules register their links, and
 * that the time refresh service posts an event. The first test initialises all three loaders, then
 * resolves four links through RouterRegistry and checks the kind of handler each one returns. The
 * second test observes favoriteChanges, calls refreshTime and idles the main looper before
 * counting the events.
 */
package com.seldatra.ilisten.time

import android.os.Looper
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.base.router.RouterRegistry
import com.seldatra.ilisten.comment.dispatch.CommentDispatch
import com.seldatra.ilisten.comment.service.CommentRouterLoader
import com.seldatra.ilisten.content.service.ContentRouterLoader
import com.seldatra.ilisten.content.service.ImagePreviewDispatch
import com.seldatra.ilisten.time.dispatch.TimeDispatch
import com.seldatra.ilisten.time.service.TimeDbookDispatch
import com.seldatra.ilisten.time.service.TimeRefreshServiceImpl
import com.seldatra.ilisten.time.service.TimeRouterLoader
import event.EventBus
import event.RefreshEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The part's route loaders hand their links to their handlers; the refresh service tells the record screens. */
@RunWith(RobolectricTestRunner::class)
class TimeProvidersTest {

    /**
     * Parses a link into a RouteScheme and returns whatever handler RouterRegistry creates for it.
     */
    private fun handlerOf(url: String) = RouterRegistry.create(RouteScheme.parse(url))

    @Test
    fun routeLoadersRegisterTheirLinks() {
        val app = RuntimeEnvironment.getApplication()
        // All three loaders register before any lookup. The links of each module resolve only
        // after its own loader's onInit has run.
        TimeRouterLoader().onInit(app)
        CommentRouterLoader().onInit(app)
        ContentRouterLoader().onInit(app)
        // Each link must resolve to the handler of its own module: experience links to
        // TimeDispatch, dbook dictation to TimeDbookDispatch, comment adding to CommentDispatch
        // and image preview to ImagePreviewDispatch.
        assertTrue(handlerOf("ilisten:///experience/resource/info?id=1&type=14") is TimeDispatch)
        assertTrue(handlerOf("ilisten:///dbook/dictate?id=1") is TimeDbookDispatch)
        assertTrue(handlerOf("ilisten:///comment/add?obj_id=1&obj_type=audio") is CommentDispatch)
        assertTrue(handlerOf("ilisten:///image/preview?image_url=x") is ImagePreviewDispatch)
    }

    @Test
    fun refreshTimePostsARefreshEvent() {
        val got = ArrayList<RefreshEvent>()
        // The observer listens on favoriteChanges, the stream the refresh is expected to arrive
        // on.
        EventBus.favoriteChanges().addObserver { got.add(it) }
        TimeRefreshServiceImpl().refreshTime()
        // The event is counted only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        // One call to refreshTime gives exactly one event.
        assertEquals(1, got.size)
    }
}

package com.seldatra.ilisten.story

import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.story.dispatch.AudioListDispatch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The story list link needs its list type: without one it only tells the user and opens nothing. */
@RunWith(RobolectricTestRunner::class)
class StoryDispatchTest {

    @Test
    fun audioListLinkWithoutTypeShowsTheParameterError() {
        val app = RuntimeEnvironment.getApplication()
        AudioListDispatch(RouteScheme.parse("ilisten://app/audio/list?title=x")).handle(app, null, null)
        assertEquals(app.getString(R.string.cmm_prams_error), ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Checks that initialising the comic route loader lets the shared route registry build the
 * matching dispatch type for the comic info link and the comic read link, run under Robolectric so
 * the loader gets an Application.
 */
package com.seldatra.comic

import com.seldatra.comic.service.ComicInfoDispatch
import com.seldatra.comic.service.ComicReadDispatch
import com.seldatra.comic.service.RouterLoader
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.base.router.RouterRegistry
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The comic part's route loader (/comic/router) hands the comic links to their handlers. */
@RunWith(RobolectricTestRunner::class)
class ComicRouterTest {

    @Test
    fun theRouterLoaderRegistersTheComicLinks() {
        // The loader is initialised first so that both registry lookups below can find the comic
        // routes it registers.
        RouterLoader().onInit(RuntimeEnvironment.getApplication())
        assertTrue(RouterRegistry.create(RouteScheme.parse("ilisten:///comic/info?id=1")) is ComicInfoDispatch)
        assertTrue(RouterRegistry.create(RouteScheme.parse("ilisten:///comic/read?id=1")) is ComicReadDispatch)
    }
}

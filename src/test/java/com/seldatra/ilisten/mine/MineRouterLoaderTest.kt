/*
 * Checks that the mine module's router loader, once started on the test Application, has
 * registered each mine link in RouterRegistry with the expected dispatcher type. The helper turns
 * a path into a full link and asks the registry for its handler. Because of that, onInit has to
 * run before any lookup. A lookup that returns null or a different handler fails its is-check.
 */
package com.seldatra.ilisten.mine

import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.base.router.RouterRegistry
import com.seldatra.ilisten.mine.dispatch.ICPRecCodeDispatch
import com.seldatra.ilisten.mine.dispatch.PocketDispatch
import com.seldatra.ilisten.mine.dispatch.RedeemDispatch
import com.seldatra.ilisten.mine.dispatch.UserCenterDispatch
import com.seldatra.ilisten.mine.dispatch.UserSettingDispatch
import com.seldatra.ilisten.mine.service.RouterLoader
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The mine module's start hook (/mine/router) registers its links with their dispatchers.
 */
@RunWith(RobolectricTestRunner::class)
class MineRouterLoaderTest {

    @Before
    fun setUp() {
    }

    private fun handler(path: String) = RouterRegistry.create(RouteScheme.parse("ilisten://app$path"))

    @Test
    fun onInitRegistersTheMineLinks() {
        // Registration happens here, and every lookup below depends on it having run first.
        RouterLoader().onInit(RuntimeEnvironment.getApplication())
        // Favourite and history links are both expected to resolve to PocketDispatch, so one
        // dispatcher type serves more than one path.
        assertTrue(handler("/user/favorite/video") is PocketDispatch)
        assertTrue(handler("/user/history/audio") is PocketDispatch)
        assertTrue(handler("/redeem") is RedeemDispatch)
        assertTrue(handler("/user/setting") is UserSettingDispatch)
        // the software settings link goes through the user-centre dispatcher, not the settings one
        assertTrue(handler("/user/setting/software") is UserCenterDispatch)
        assertTrue(handler("/user/setting/icp") is ICPRecCodeDispatch)
    }
}

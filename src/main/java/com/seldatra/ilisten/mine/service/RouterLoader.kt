/*
 * Registers this module's navigation paths with RouterRegistry when the router lifecycle
 * initializes, pairing each path with the dispatch class that handles it. ARouter finds the class
 * through its route annotation. All the work happens in onInit, and init does nothing. Several
 * paths share one dispatch class, so that class receives different paths and must tell them apart
 * itself.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouterRegistry
import com.seldatra.ilisten.mine.dispatch.ICPRecCodeDispatch
import com.seldatra.ilisten.mine.dispatch.LoginDispatch
import com.seldatra.ilisten.mine.dispatch.PocketDispatch
import com.seldatra.ilisten.mine.dispatch.RedeemDispatch
import com.seldatra.ilisten.mine.dispatch.UserAuthListDispatch
import com.seldatra.ilisten.mine.dispatch.UserCenterDispatch
import com.seldatra.ilisten.mine.dispatch.UserLikeCommentDispatch
import com.seldatra.ilisten.mine.dispatch.UserSettingDispatch

@Route(group = "__MODULE__mine", path = "/mine/router", priority = 31)
class RouterLoader : ILifecycle {

    override fun onInit(context: Context) {
        RouterRegistry.register("/user/login", LoginDispatch::class.java)
        RouterRegistry.register("/user/center", UserCenterDispatch::class.java)
        RouterRegistry.register("/user/profile", UserCenterDispatch::class.java)
        RouterRegistry.register("/user/info", UserCenterDispatch::class.java)
        // registerAll takes the dispatch class first and then any number of paths. Each of these
        // five paths is paired with PocketDispatch, the same as five separate register calls.
        RouterRegistry.registerAll(PocketDispatch::class.java,
            "/user/favorite",
            "/user/history/audio",
            "/user/history/video",
            "/user/favorite/audio",
            "/user/favorite/video"
        )
        RouterRegistry.register("/redeem", RedeemDispatch::class.java)
        RouterRegistry.register("/user/setting", UserSettingDispatch::class.java)
        // The software settings path goes to UserCenterDispatch, not UserSettingDispatch. In this
        // file UserSettingDispatch is registered for /user/setting alone.
        RouterRegistry.register("/user/setting/software", UserCenterDispatch::class.java)
        RouterRegistry.register("/purchased/list", UserAuthListDispatch::class.java)
        RouterRegistry.register("/user/wallet", UserCenterDispatch::class.java)
        RouterRegistry.register("/user/assets", UserCenterDispatch::class.java)
        RouterRegistry.register("/user/tag/edit", UserCenterDispatch::class.java)
        RouterRegistry.register("/user/profile/edit", UserCenterDispatch::class.java)
        RouterRegistry.register("/user/setting/icp", ICPRecCodeDispatch::class.java)
        RouterRegistry.register("/user/likedcomment", UserLikeCommentDispatch::class.java)
    }

    override fun init(context: Context?) {
    }
}

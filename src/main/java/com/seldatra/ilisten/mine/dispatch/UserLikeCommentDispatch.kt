/*
 * Handles its route by always opening "/comment/thumb/list" directly through ARouter; the scheme,
 * its path and both bundles are not consulted.
 */
package com.seldatra.ilisten.mine.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.alibaba.android.arouter.launcher.ARouter

class UserLikeCommentDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, extraObj: Bundle?, extraReq: Bundle?) {
        ARouter.getInstance().build("/comment/thumb/list").navigation(activity)
    }
}

/*
 * Handles its route by always opening "/mine/setting" through ARouter, the same page
 * UserCenterDispatch reaches for "/user/setting"; the bundles are ignored.
 */
package com.seldatra.ilisten.mine.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.alibaba.android.arouter.launcher.ARouter

class UserSettingDispatch(scheme: RouteScheme) : RouteHandler(scheme) {

    override fun handle(activity: Context, extraObj: Bundle?, extraReq: Bundle?) {
        ARouter.getInstance().build("/mine/setting").navigation(activity)
    }
}

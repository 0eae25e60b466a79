/*
 * Handles its route by always opening the "/setting/icpRecCode" page; the scheme and both bundles
 * are ignored.
 */
package com.seldatra.ilisten.mine.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class ICPRecCodeDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, extraObj: Bundle?, extraReq: Bundle?) {
        RouterHelper.openPath(activity, "/setting/icpRecCode")
    }
}

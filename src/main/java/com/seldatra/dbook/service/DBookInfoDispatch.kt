/*
 * Handles a matched scheme by opening the DBook detail screen. It passes the scheme's id parameter
 * as dbook_id, the key that DBookDetailActivity's injected field reads.
 */
package com.seldatra.dbook.service

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class DBookInfoDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, data: Bundle?, extra: Bundle?) {
        RouterHelper
            .build("/dbook/info")
            .withString("dbook_id", scheme.getParam("id"))
            .navigation(activity)
    }
}

/*
 * Sends the resource info route to the time object screen. The id and refer parameters go through
 * as strings, and the type parameter goes through as an int parsed by ObjType. Paths other than
 * the one matched here are ignored.
 */
package com.seldatra.ilisten.time.dispatch

import model.ObjType
import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class TimeDispatch(scheme: RouteScheme) : RouteHandler(scheme) {

    override fun handle(activity: Context, bundle: Bundle?, options: Bundle?) {
        when (this.scheme.path()) {
            "/experience/resource/info" -> {
                RouterHelper.build("/time/object")
                    .withString("obj_id", scheme.param("id"))
                    .withInt("obj_type", ObjType.parse(scheme.param("type")))
                    .withString("refer", scheme.param("refer"))
                    .navigation(activity)
            }
        }
    }
}

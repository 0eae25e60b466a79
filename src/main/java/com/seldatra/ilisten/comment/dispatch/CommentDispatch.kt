/*
 * Routes the comment list and add schemes to the comment list page. It reads the object id and
 * type from the scheme, derives an anonymous mode from bizType or objType, and sends all three as
 * CommentParams under "ctt_params". Other paths are ignored.
 */
package com.seldatra.ilisten.comment.dispatch

import params.CommentParams
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class CommentDispatch(scheme: RouteScheme): RouteHandler(scheme) {
    override fun handle(activity: Context, args: Bundle?, extras: Bundle?) {
        when(scheme.path()) {
            "/comment/list", "/comment/add" -> {
                val bizType = scheme.param("bizType")
                // If obj_id or obj_type is missing, the method returns without navigating.
                val objId = scheme.param("obj_id") ?: return
                val objType = scheme.param("obj_type") ?: return

                // Both matched paths open the list route, so "add" shows the same page.
                val card: Postcard = RouterHelper.build("/comment/list")
                // bizType "exp" gives "time". With no bizType and objType "video", the result is
                // "". An unlisted objType such as "image" gives "time".
                val anonymous = if (bizType == "work") {
                    ""
                } else if (bizType == "exp") {
                    "time"
                } else {
                    when (objType) {
                        "audio", "video", "article", "la_audio" -> ""
                        else -> "time"
                    }
                }
                card.withSerializable(
                    "ctt_params",
                    CommentParams(anonymous, objId, objType)
                ).navigation(activity)
            }
        }
    }
}

/*
 * Route handler that opens the ebook reader at "/ebook/reading" and passes the scheme's "id"
 * parameter as "ebook_id".
 */
package com.seldatra.ebook.service

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class EBookReadDispatch(scheme: RouteScheme) : RouteHandler(scheme) {

    override fun handle(activity: Context, fragment: Bundle?, activityBundle: Bundle?) {
        val path = "/ebook/reading"
        RouterHelper.build(path).apply {
            val ebookId = scheme.getParam("id")
            withString("ebook_id", ebookId)
            // Only the exact value "1" for show_menu asks the reader to show its chapter list. Any
            // other value, or none, leaves the flag unset.
            if (scheme.getParam("show_menu") == "1") {
                withBoolean("show_chp_list", true)
            }
        }.navigation(activity)
    }
}

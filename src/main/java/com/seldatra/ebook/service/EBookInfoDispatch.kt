/*
 * Route handler that reads the scheme's "id" parameter and opens the ebook info screen at
 * "/ebook/info", passing the value as "ebook_id".
 */
package com.seldatra.ebook.service

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class EBookInfoDispatch(scheme: RouteScheme) : RouteHandler(scheme) {

    override fun handle(activity: Context, fragment: Bundle?, activityBundle: Bundle?) {
        val ebookId = scheme.getParam("id")
        RouterHelper.build("/ebook/info")
            .withString("ebook_id", ebookId)
            .navigation(activity)
    }
}

/*
 * Opens the article info page at /story/article/info and forwards the scheme's id parameter under
 * the key article_id.
 */
package com.seldatra.ilisten.story.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class ArticleInfoDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, bundle1: Bundle?) {
        // Neither Bundle argument is read, so only the scheme's id reaches the target page.
        RouterHelper.build("/story/article/info")
            .withString("article_id", scheme.param("id"))
            .navigation(activity)
    }
}

/*
 * Handles the "/image/preview" scheme by forwarding its image URL and size parameters to the
 * "/ctt/image/preview" page.
 */
package com.seldatra.ilisten.content.service

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class ImagePreviewDispatch(scheme: RouteScheme) : RouteHandler(scheme) {

    override fun handle(activity: Context, extras: Bundle?, state: Bundle?) {
        val imageUrl = scheme.getParam("image_url")
        // A missing or empty image_url ends handling without navigating.
        if (imageUrl.isNullOrEmpty()) {
            return
        }
        RouterHelper.build("/ctt/image/preview")
            .withString("image_url", imageUrl)
            .withLong("img_width", scheme.getParam("img_width")?.toLongOrNull() ?: 0L)
            .withLong("img_height", scheme.getParam("img_height")?.toLongOrNull() ?: 0L)
            .navigation(activity)
    }
}

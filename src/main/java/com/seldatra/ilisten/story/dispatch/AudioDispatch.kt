/*
 * Handles audio routes, but only the /audio/info path does anything: it opens the story detail
 * page with fade transitions and passes the scheme's id as story_id. Any other path is ignored.
 */
package com.seldatra.ilisten.story.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.story.R
import router.RouterHelper

class AudioDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, bundle1: Bundle?) {
        when (scheme.path()) {
            "/audio/info" -> {
                // 跳转详情页
                val postcard = RouterHelper.build("/story/detail")
                // Navigation happens only when id is present. A missing or non-numeric position
                // becomes tab_index -1, so position=abc gives -1.
                scheme.param("id")?.apply {
                    postcard
                        .withString("story_id", this)
                        .withInt("tab_index", scheme.param("position")?.toIntOrNull() ?: -1)
                        .withTransition(R.anim.fade_in, R.anim.fade_out)
                        .navigation(activity)
                }
            }
        }
    }
}

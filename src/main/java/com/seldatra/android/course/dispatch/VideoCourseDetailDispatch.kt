/*
 * Handles video course route schemes. Only the paths "/video/info" and "/course/video/info" are
 * acted on, and both are sent through ARouter to "/course/video/info" with the scheme's parameters
 * renamed to the target's extra names. Any other path is ignored with no toast.
 */
package com.seldatra.android.course.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.course.R
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.alibaba.android.arouter.launcher.ARouter as ServiceRouter

class VideoCourseDetailDispatch(scheme: RouteScheme) : RouteHandler(scheme) {

    override fun handle(activity: Context, args: Bundle?, extras: Bundle?) {
        val path = scheme.path()
        // Any other path falls through and the method returns without navigating or showing a
        // message.
        if (path == "/video/info" || path == "/course/video/info") {
            // 课程信息
            val id = scheme.param("id")
            if (id.isNullOrEmpty()) {
                ToastUtil.show(activity, R.string.cmm_prams_error)
                return
            }
            // For the chapter extra, a lowercase chapterid wins: its also returns non-null, so the
            // elvis branch reading chapterId runs only when chapterid is absent.
            val builder = ServiceRouter.getInstance().build("/course/video/info")
                .withString("courseId", id)
            // 章节信息
            scheme.param("chapterid")?.also { builder.withString("chapterId", it) }
                ?: scheme.param("chapterId")?.also { builder.withString("chapterId", it) }
            scheme.param("from")?.also { builder.withString("from", it) }
            if (scheme.param("isFullScreen") == "1") {
                builder.withBoolean("isFullScreen", true)
            }
            // isInstance can come from two sources: the parameter equal to "1", or, failing that,
            // hasFinish parsed with String.toBoolean.
            if (scheme.param("isInstance") == "1") {
                builder.withBoolean("isInstance", true)
            } else {
                scheme.param("hasFinish")?.let {
                    // toBoolean is true only for "true" in any case, so hasFinish=1 does not set
                    // isInstance, unlike the "1" check above.
                    val hasFinish = it.toBoolean()
                    if (hasFinish) {
                        builder.withBoolean("isInstance", true)
                    }
                }
            }
            builder.navigation(activity)
        }
    }
}

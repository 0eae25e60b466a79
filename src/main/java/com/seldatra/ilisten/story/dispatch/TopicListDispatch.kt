/*
 * Opens the topic content list at /course/topic/content for a scheme that carries an id, passing
 * that id as topicId with the title alongside.
 */
package com.seldatra.ilisten.story.dispatch

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.story.R
import router.RouterHelper

//专题内容列表
class TopicListDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, bundle1: Bundle?) {
        val id = scheme.param("id")
        val title = scheme.param("title")

        // A null or empty id shows the parameter-error toast and stops. Title is not checked and
        // may be null.
        if (TextUtils.isEmpty(id)) {
            ToastUtil.show(activity, R.string.cmm_prams_error)
            return
        }

        val postcard = RouterHelper.build("/course/topic/content")
            .withString("topicId", id)
            .withString("title", title)
        // Only the exact value 1 sets isInstance, and any other value leaves the extra out.
        if (scheme.param("isInstance") == "1") {
            postcard.withBoolean("isInstance", true)
        }
        postcard.navigation(activity)
    }
}

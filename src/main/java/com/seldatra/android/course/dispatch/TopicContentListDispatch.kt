/*
 * Turns a topic-content route scheme into navigation to "/course/topic/content", passing its id
 * and title through. A missing id is rejected with a toast.
 */
package com.seldatra.android.course.dispatch

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.android.course.R
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class TopicContentListDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, args: Bundle?, extras: Bundle?) {
        val topicId = scheme.param("id")
        val title = scheme.param("title")

        // TextUtils.isEmpty treats null and "" alike, so an absent id and an id= with no value
        // both stop here before any navigation.
        if (TextUtils.isEmpty(topicId)) {
            ToastUtil.show(activity, R.string.cmm_prams_error)
            return
        }

        val builder = RouterHelper.build("/course/topic/content")
            .withString("topicId", topicId)
            .withString("title", title)
        // Only the exact string "1" sets the flag; "true", "0" or an absent parameter leave
        // isInstance off the request entirely.
        val isInstance = scheme.param("isInstance") == "1"
        if(isInstance){
            builder.withBoolean("isInstance", true)
        }
        builder.navigation(activity)
    }
}

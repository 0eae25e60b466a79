/*
 * Registers three route paths with RouterRegistry when onInit runs. Two video paths map to
 * VideoCourseDetailDispatch and one topic path maps to TopicContentListDispatch. The class is
 * itself declared with a @Route annotation. init does nothing.
 */
package com.seldatra.android.course.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.course.dispatch.TopicContentListDispatch
import com.seldatra.android.course.dispatch.VideoCourseDetailDispatch
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.base.router.RouterRegistry

@Route(group = "__MODULE__course", path = "/course/router", priority = 31)
class RouterLoader : ILifecycle {
    override fun onInit(context: Context) {
        // Both video paths resolve to the same dispatch class, so either opens the same detail
        // handler.
        RouterRegistry.register("/video/info", VideoCourseDetailDispatch::class.java)
        RouterRegistry.register("/course/video/info", VideoCourseDetailDispatch::class.java)
        RouterRegistry.register("/new/topic/info", TopicContentListDispatch::class.java)
    }

    override fun init(context: Context?) {
    }
}

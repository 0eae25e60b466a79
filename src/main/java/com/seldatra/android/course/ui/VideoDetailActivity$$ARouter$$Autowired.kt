/*
 * Copies launch intent extras into the video detail activity's fields. When an extra is absent,
 * each field keeps its current value as the default. The activity's own values therefore serve as
 * defaults, so any field it sets before this runs survives a missing key.
 */
package com.seldatra.android.course.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws if the object passed in is not a VideoDetailActivity.
        val target = `object` as VideoDetailActivity
        // String fields keep their value when the intent has no extras bundle; otherwise getString
        // returns the current value when the key is missing or maps to null.
        target.videoId = if (null == target.intent.extras) target.videoId else target.intent.extras!!
            .getString("video_id", target.videoId)
        target.courseId = if (null == target.intent.extras) target.courseId else target.intent.extras!!
            .getString("courseId", target.courseId)
        target.chapterId = if (null == target.intent.extras) target.chapterId else target.intent.extras!!
            .getString("chapterId", target.chapterId)
        target.contentKind = if (null == target.intent.extras) target.contentKind else target.intent.extras!!
            .getString("content_kind", target.contentKind)
        // Int and boolean fields read directly from the intent, which returns the given default
        // when the extra or the whole bundle is missing, so no bundle check is needed.
        target.tabIndex = target.intent.getIntExtra("tab_index", target.tabIndex)
        target.isInstance = target.intent.getBooleanExtra("isInstance", target.isInstance)
        target.from = if (null == target.intent.extras) target.from else target.intent.extras!!
            .getString("from", target.from)
        target.isFullScreen = target.intent.getBooleanExtra("isFullScreen", target.isFullScreen)
    }
}

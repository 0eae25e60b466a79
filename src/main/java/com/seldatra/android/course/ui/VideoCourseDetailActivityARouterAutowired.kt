/*
 * Copies the courseId, hasFinish and from intent extras into a VideoCourseDetailActivity when
 * ARouter injects it.
 */
package com.seldatra.android.course.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoCourseDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as VideoCourseDetailActivity
        substitute.courseId = substitute.intent.getStringExtra("courseId")
        // hasFinish keeps its current value when the extra is absent, while the two string extras
        // become null.
        substitute.hasFinish = substitute.intent.getBooleanExtra("hasFinish", substitute.hasFinish)
        substitute.from = substitute.intent.getStringExtra("from")
    }
}

/*
 * Fills CourseDetailActivity's courseId from the launching intent's "courseId" string extra when
 * the activity calls ARouter's inject(this), and also looks up ARouter's SerializationService into
 * a field.
 */
package com.seldatra.ilisten.story.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CourseDetailActivity$$ARouter$$Autowired` : ISyringe {
    lateinit var serializationService: SerializationService
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as CourseDetailActivity
        target.courseId = target.intent.getStringExtra("courseId")
    }
}

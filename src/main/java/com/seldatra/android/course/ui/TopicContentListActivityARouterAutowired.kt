/*
 * Copies the "topicId" and "title" string extras into TopicContentListActivity when ARouter
 * injects it. Each field becomes null if its extra is absent.
 */
package com.seldatra.android.course.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TopicContentListActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TopicContentListActivity
        substitute.topicId = substitute.intent.getStringExtra("topicId")
        substitute.title = substitute.intent.getStringExtra("title")

    }
}

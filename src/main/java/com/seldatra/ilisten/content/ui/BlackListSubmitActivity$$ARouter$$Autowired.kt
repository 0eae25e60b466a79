/*
 * Copies intent extras into the content_id, content_type and is_series fields of a
 * BlackListSubmitActivity when inject is called.
 */
package com.seldatra.ilisten.content.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BlackListSubmitActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BlackListSubmitActivity
        // Each field's current value is the fallback, so with no extras or no "content_type" key,
        // contentType stays "A" and contentId stays null.
        substitute.contentId = substitute.intent.extras?.getString("content_id", substitute.contentId) ?: substitute.contentId
        substitute.contentType = substitute.intent.extras?.getString("content_type", substitute.contentType) ?: substitute.contentType
        substitute.isSeries = substitute.intent.getBooleanExtra("is_series", substitute.isSeries)
    }
}

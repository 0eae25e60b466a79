/*
 * Injector that ARouter runs for EBookDetailActivity. It copies the "ebook_id" string extra into
 * ebookId and keeps the field's current value when the intent has no extras or no such key.
 */
package com.seldatra.ebook

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EBookDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is not an EBookDetailActivity.
        val eBookDetailActivity = target as EBookDetailActivity
        eBookDetailActivity.ebookId =
            eBookDetailActivity.getIntent().getExtras()?.getString(
                "ebook_id", eBookDetailActivity.ebookId
            ) ?: eBookDetailActivity.ebookId
    }
}

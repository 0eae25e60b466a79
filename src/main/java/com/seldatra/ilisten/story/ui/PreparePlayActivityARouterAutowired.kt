/*
 * Fills PreparePlayActivity's route fields from its launch intent: four string extras and the
 * "hasFinish" boolean, which keeps the field's current value when that extra is missing.
 */
package com.seldatra.ilisten.story.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 音频加载页面:跳转入参设置
 */
class `PreparePlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as PreparePlayActivity
        substitute.storyId = substitute.intent.getStringExtra("storyId")
        substitute.chapterId = substitute.intent.getStringExtra("chapterId")
        // getStringExtra returns null for a missing extra, so this assignment replaces the
        // "/story/player" default with null.
        substitute.redirect = substitute.intent.getStringExtra("redirect")
        substitute.from = substitute.intent.getStringExtra("from")
        substitute.finishRequested = substitute.intent.getBooleanExtra("hasFinish", substitute.finishRequested)
    }
}

/*
 * Copies PlayingActivity's route extras from its launch intent: "from" as a string and "hasFinish"
 * as a boolean that keeps the field's current value when the extra is missing.
 */
package com.seldatra.ilisten.story.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 播放详情：跳转入参设置
 */
class `PlayingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Any target that is not a PlayingActivity throws a ClassCastException here.
        val substitute = target as PlayingActivity
        substitute.from = substitute.intent.getStringExtra("from")
        substitute.finishRequested = substitute.intent.getBooleanExtra("hasFinish", substitute.finishRequested)
    }
}

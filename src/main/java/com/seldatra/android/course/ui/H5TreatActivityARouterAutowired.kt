/*
 * Reads routed extras into H5TreatActivity's fields when ARouter.inject is called on it. String
 * extras become null if absent; Int extras keep the field's current value as their default.
 */
package com.seldatra.android.course.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `H5TreatActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as H5TreatActivity
        substitute.videoIds = substitute.intent.getStringExtra("videoIds")
        substitute.goodsId = substitute.intent.getStringExtra("goodsId")
        // The !! throws if the field was set to null before injection; otherwise the value starts
        // as 0.
        substitute.remainingTimes = substitute.intent.getIntExtra("remainingTimes", substitute.remainingTimes!!)
        substitute.lotteryId = substitute.intent.getIntExtra("lotteryId", substitute.lotteryId!!)

    }
}

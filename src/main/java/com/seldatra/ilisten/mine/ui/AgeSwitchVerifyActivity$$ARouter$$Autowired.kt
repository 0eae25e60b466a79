/*
 * Copies the "extra_masked_mobile" string extra from the launching intent into
 * AgeSwitchVerifyActivity.maskedMobile. The field keeps its current value when the intent has no
 * extras or lacks that key.
 */
package com.seldatra.ilisten.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this injector up by its class name
class `AgeSwitchVerifyActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type throws ClassCastException here.
        target as AgeSwitchVerifyActivity
        val extras = target.intent.extras
        target.maskedMobile = if (extras == null) target.maskedMobile else extras.getString("extra_masked_mobile", target.maskedMobile)
    }
}

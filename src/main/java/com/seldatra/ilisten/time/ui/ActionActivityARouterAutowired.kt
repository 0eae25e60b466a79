/*
 * Reads the routing parameter into ActionActivity from its intent's "obj" extra when ARouter's
 * inject is called in onCreate.
 */
package com.seldatra.ilisten.time.ui

import model.ActionParam
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ActionActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ActionActivity
        // The target must be an ActionActivity or the cast throws; a missing extra leaves
        // actionParam null.
        substitute.actionParam = substitute.intent.getSerializableExtra("obj") as ActionParam?
    }
}

/*
 * Copies the "user_id" intent extra into UserInteractActivity.userId when the router injects that
 * activity. With no extras or no such key, the field keeps its value, which is null by default.
 */
package com.seldatra.ilisten.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the @Autowired extras; the router finds this class by its name.
class `UserInteractActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as UserInteractActivity).apply {
            this.userId = intent.extras?.getString("user_id",this.userId) ?: this.userId
        }
    }
}

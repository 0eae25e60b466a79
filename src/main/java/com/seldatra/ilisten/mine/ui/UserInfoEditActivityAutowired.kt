/*
 * Copies the "type" intent extra into UserInfoEditActivity.editType when the router injects that
 * activity.
 */
package com.seldatra.ilisten.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the @Autowired extras; the router finds this class by its name.
class `UserInfoEditActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as UserInfoEditActivity).apply {
            // If the key is absent, getString returns the current value, and the elvis covers
            // missing extras, so "profile" stays the default.
            this.editType = intent.extras?.getString("type",this.editType) ?: this.editType
        }
    }
}

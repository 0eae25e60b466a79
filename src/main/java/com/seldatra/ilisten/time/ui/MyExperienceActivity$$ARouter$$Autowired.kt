/*
 * Copies the intent's "type" int extra into MyExperienceActivity.experienceType when ARouter
 * injects the activity.
 */
package com.seldatra.ilisten.time.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the @Autowired fields of [MyExperienceActivity] from its intent.
 */
public class `MyExperienceActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws for any target other than MyExperienceActivity.
        val substitute = target as MyExperienceActivity
        // Passing the field as the default means a missing extra keeps its declared value of 14.
        substitute.experienceType = substitute.intent.getIntExtra("type", substitute.experienceType)
    }
}

/*
 * Fills PanelContentActivity's layoutId and title from the launching intent's extras when ARouter
 * injects into it. A field keeps its current value when extras are absent or lack its key, and any
 * non-PanelContentActivity target makes the cast throw.
 */
package com.seldatra.ilisten.hd

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PanelContentActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)

        var substitute: PanelContentActivity = target as PanelContentActivity

        substitute.layoutId = substitute.intent.extras?.getString("layoutId", substitute.layoutId) ?: substitute.layoutId

        substitute.title = substitute.intent.extras?.getString("title", substitute.title) ?: substitute.title
    }
}

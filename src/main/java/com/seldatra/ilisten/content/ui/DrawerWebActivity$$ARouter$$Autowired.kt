/*
 * Fills the url, orientation, widthPercent and supportPull fields of a DrawerWebActivity from its
 * intent extras when inject is called.
 */
package com.seldatra.ilisten.content.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DrawerWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as DrawerWebActivity
        // Each string keeps its current value when the extras or the key are absent.
        substitute.url = substitute.intent.extras?.getString("url", substitute.url) ?: substitute.url
        substitute.orientation = substitute.intent.extras?.getString("orientation", substitute.orientation) ?: substitute.orientation
        // widthPercent is read with the current value as default, so an intent from start() that
        // omits it leaves 1f.
        substitute.widthPercent = substitute.intent.getFloatExtra("widthPercent", substitute.widthPercent)
        substitute.supportPull = substitute.intent.extras?.getString("supportPull", substitute.supportPull) ?: substitute.supportPull
    }
}

/*
 * Fills PanelContentFragment's appService when ARouter injects the fragment. inject casts the
 * given object to that fragment and assigns the IAppService found through ARouter navigation. Any
 * other object fails the cast.
 */
package com.seldatra.ilisten.story.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IAppService

class `PanelContentFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val panelContentFragment = `object` as PanelContentFragment;
        val substitute2 = ARouter.getInstance().navigation(IAppService::class.java)
        panelContentFragment.appService = substitute2
    }
}

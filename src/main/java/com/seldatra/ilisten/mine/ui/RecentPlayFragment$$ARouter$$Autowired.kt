/*
 * Fills RecentPlayFragment's appService with the IAppService provider found through ARouter.
 * inject casts its target to RecentPlayFragment, so any other target throws ClassCastException. It
 * also fetches ARouter's SerializationService into its own field.
 */
package com.seldatra.ilisten.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.service.IAppService

class `RecentPlayFragment$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute = target
        substitute as RecentPlayFragment
        substitute.appService = ARouter.getInstance().navigation(IAppService::class.java)
    }
}

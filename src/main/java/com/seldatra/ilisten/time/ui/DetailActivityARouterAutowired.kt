/*
 * Copies the routed intent extras into a DetailActivity's fields when ARouter injects it, using
 * each field's current value as the fallback.
 */
package com.seldatra.ilisten.time.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as DetailActivity
        var bundle: Bundle? = substitute.intent.extras
        // A missing bundle or key leaves the string field unchanged; the integer fields instead
        // use getIntExtra with the current value as the default.
        substitute.objId = bundle?.getString("obj_id", substitute.objId) ?: substitute.objId
        substitute.objType = substitute.intent.getIntExtra("obj_type", substitute.objType)
        bundle = substitute.intent.extras
        substitute.objTypeStr = bundle?.getString("obj_type_str", substitute.objTypeStr) ?: substitute.objTypeStr
        bundle = substitute.intent.extras
        substitute.refer = bundle?.getString("refer", substitute.refer) ?: substitute.refer
        substitute.tabIndex = substitute.intent.getIntExtra("tab_index", substitute.tabIndex)
    }
}

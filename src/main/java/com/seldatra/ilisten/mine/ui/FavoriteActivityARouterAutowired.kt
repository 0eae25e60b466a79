/*
 * Copies the "type" extra from the activity's intent into FavoriteActivity.favoriteType when
 * ARouter injects it. With no extras bundle, or no "type" key in it, the current value, "A" by
 * default, is kept.
 */
package com.seldatra.ilisten.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FavoriteActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java)
        // A target that is not a FavoriteActivity makes this cast throw.
        val substitute = target as FavoriteActivity
        val bundle = substitute.intent.extras
        substitute.
            favoriteType =
            if (null == bundle) substitute.favoriteType else bundle.getString(
            "type",
            substitute.favoriteType
            )
    }
}

/*
 * Copies the five string extras from the launching intent into the matching SinglePayActivity
 * fields, using the names given in their Autowired annotations. It runs when ARouter inject is
 * called on the activity.
 */
package com.seldatra.ilisten.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `SinglePayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        //Service
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )

        // Any target other than SinglePayActivity makes this cast throw.
        val substitute = target as SinglePayActivity

        // Intent
        val bundle = substitute.intent.extras
        // getString's default keeps the current value when the key is absent, and the elvis covers
        // a null extras bundle, so missing input never clears a field.
        substitute.goodsId =
            bundle?.getString("goods_id", substitute.goodsId) ?: substitute.goodsId
        substitute.couponId =
            bundle?.getString("coupon_id", substitute.couponId) ?: substitute.couponId
        substitute.contentId =
            bundle?.getString("content_id", substitute.contentId) ?: substitute.contentId
        substitute.contentKind =
            bundle?.getString("content_kind", substitute.contentKind) ?: substitute.contentKind
        substitute.contentType =
            bundle?.getString("content_type", substitute.contentType) ?: substitute.contentType
    }
}

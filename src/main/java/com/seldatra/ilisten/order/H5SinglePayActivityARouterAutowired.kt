/*
 * Fills H5SinglePayActivity's fields from its intent when ARouter.inject is called on it, reading
 * each extra under its @Autowired name.
 */
package com.seldatra.ilisten.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `H5SinglePayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val targetParcelable = target as H5SinglePayActivity
        // String fields are set to null when their extra is missing, while f and o fall back to
        // the fields' current values, 2 and -1 unless changed.
        targetParcelable.title3 = targetParcelable.getIntent().getStringExtra("title")
        targetParcelable.fullscreen3 = targetParcelable.getIntent().getIntExtra("f", targetParcelable.fullscreen3)
        targetParcelable.orientation3 = targetParcelable.getIntent().getIntExtra("o", targetParcelable.orientation3)
        targetParcelable.goodsId = targetParcelable.getIntent().getStringExtra("goodsId")
        targetParcelable.chapterId = targetParcelable.getIntent().getStringExtra("chapterId")
        targetParcelable.action = targetParcelable.getIntent().getStringExtra("action")
    }
}

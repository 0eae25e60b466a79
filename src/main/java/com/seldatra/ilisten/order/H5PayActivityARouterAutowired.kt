/*
 * Copies intent extras into H5PayActivity's fields when ARouter.inject is called on it, reading
 * each extra under the key given in the field's @Autowired name.
 */
package com.seldatra.ilisten.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `H5PayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val targetParcelable = target as H5PayActivity
        // Int fields keep their declared defaults (type 1, f 2, o -1) when the extra is absent,
        // but String fields take getStringExtra's null, so a missing title leaves title2 null and
        // the activity keeps the intent's own title.
        targetParcelable.payType = targetParcelable.getIntent().getIntExtra("type", targetParcelable.payType)
        targetParcelable.title2 = targetParcelable.getIntent().getStringExtra("title")
        targetParcelable.fullscreen2 = targetParcelable.getIntent().getIntExtra("f", targetParcelable.fullscreen2)
        targetParcelable.orientation2 = targetParcelable.getIntent().getIntExtra("o", targetParcelable.orientation2)
        targetParcelable.storyId = targetParcelable.getIntent().getStringExtra("storyId")
        targetParcelable.chapterId = targetParcelable.getIntent().getStringExtra("chapterId")
        targetParcelable.buyAction = targetParcelable.getIntent().getStringExtra("buy_action")
    }
}

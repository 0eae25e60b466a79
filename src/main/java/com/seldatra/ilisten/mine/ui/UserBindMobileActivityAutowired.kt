/*
 * Fills the three route parameters of UserBindMobileActivity from its intent, and each one keeps
 * its field default when its extra is missing.
 */
package com.seldatra.ilisten.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `UserBindMobileActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  public override fun inject(`object`: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: UserBindMobileActivity = `object` as UserBindMobileActivity
    substitute.tipsMsg = if (substitute.intent.extras == null) substitute.tipsMsg else
            substitute.intent.extras!!.getString("tipsMsg", substitute.tipsMsg)
    // getIntExtra already returns the default when the intent has no extras, so the two int fields
    // need no null check, unlike tipsMsg above.
    substitute.drawerGravity = substitute.intent.getIntExtra("drawerGravity", substitute.drawerGravity)
    substitute.bindType = substitute.intent.getIntExtra("bindType", substitute.bindType)
  }
}

/*
 * Fills ProfileActivity.userId from the launching intent: when extras exist, the user_id string
 * replaces it, and the current value stays if the key is missing or null. Without extras nothing
 * changes.
 */
package com.seldatra.ilisten.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `ProfileActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  public override fun inject(`object`: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: ProfileActivity = `object` as ProfileActivity
    substitute.userId = if (substitute.intent.extras == null) substitute.userId else
            substitute.intent.extras!!.getString("user_id", substitute.userId)
  }
}

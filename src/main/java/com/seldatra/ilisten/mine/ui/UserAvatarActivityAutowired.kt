/*
 * Fills UserAvatarActivity.cover from the launching intent's extras under the key cover. It keeps
 * the current value, an empty string by default, when the extras, the key or its value are absent,
 * and an empty result makes the activity close itself.
 */
package com.seldatra.ilisten.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `UserAvatarActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  public override fun inject(`object`: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: UserAvatarActivity = `object` as UserAvatarActivity
    substitute.cover = if (substitute.intent.extras == null) substitute.cover else
            substitute.intent.extras!!.getString("cover", substitute.cover)
  }
}

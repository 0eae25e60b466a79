/*
 * Fills LoginActivity's routed fields from its launching intent by copying the "loginAction" and
 * "targetSchem" string extras; a field is null when its extra is absent.
 */
package com.seldatra.ilisten.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/*
* ARouter 参数注入
*/
class `LoginActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if the target is not a LoginActivity.
    target as LoginActivity

    target.loginAction = target.intent.getStringExtra("loginAction")
    target.targetScheme = target.intent.getStringExtra("targetSchem")
  }
}

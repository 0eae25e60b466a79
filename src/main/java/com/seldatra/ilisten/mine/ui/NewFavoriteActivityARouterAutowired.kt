/*
 * Fills NewFavoriteActivity's favoriteType from the launching intent's "type" string extra, which
 * is null when absent. The target is cast first, so it must be a NewFavoriteActivity.
 */
package com.seldatra.ilisten.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/*
* ARouter 参数注入
*/
class `NewFavoriteActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    target as NewFavoriteActivity

    target.favoriteType = target.intent.getStringExtra("type")
  }
}

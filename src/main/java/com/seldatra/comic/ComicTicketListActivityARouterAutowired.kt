/*
 * Copies the extras "comic_chp_id" and "need_count" into the matching fields of
 * ComicTicketListActivity, keeping each field's current value when its extra is missing.
 */
package com.seldatra.comic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of ComicTicketListActivity from its intent.
 */
class `ComicTicketListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ComicTicketListActivity
    // The elvis covers an intent with no extras bundle, and getString's default covers a missing
    // key.
    substitute.chapterId = substitute.intent.extras?.getString("comic_chp_id", substitute.chapterId)
      ?: substitute.chapterId
    substitute.needCount = substitute.intent.getIntExtra("need_count", substitute.needCount)
  }
}

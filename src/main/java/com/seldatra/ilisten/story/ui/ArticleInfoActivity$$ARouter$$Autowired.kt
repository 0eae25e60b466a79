/*
 * Copies the "article_id" intent extra into an ArticleInfoActivity's articleId when inject is
 * called with that activity.
 */
package com.seldatra.ilisten.story.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ArticleInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService:SerializationService? = null
    override fun inject(target: Any) {
         serializationService  = ARouter.getInstance().navigation(SerializationService::class.java)
        target as ArticleInfoActivity
        val extras = target.intent.extras
        // When there are no extras, or the key is missing, articleId keeps the value it already
        // had.
        target.articleId = if (extras == null) target.articleId else extras.getString("article_id",target.articleId)
    }
}

/*
 * Injects StoryDetailActivity's route fields from its launch intent when ARouter's inject runs.
 * storyId takes the "story_id" extra, keeping its current value when there are no extras or no
 * such key. tabIndex takes the "tab_index" int extra, with its current value as the default.
 */
package com.seldatra.ilisten.story.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

@Suppress("UNCHECKED_CAST")
class `StoryDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null;

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val `objects` = target as StoryDetailActivity
        `objects`.storyId = if (null == `objects`.intent.extras)
            `objects`.storyId
        else
            `objects`.intent.extras!!.getString("story_id", `objects`.storyId)

        `objects`.tabIndex = `objects`.intent.getIntExtra(
            "tab_index", `objects`.tabIndex!!.toInt()
        )
    }
}

/*
 * Copies launch extras from the intent of a ComicReadingActivity into its fields, keeping each
 * field's current value when an extra is missing. inject first looks up a SerializationService
 * through ARouter, then reads two string extras and three boolean extras.
 */
package com.seldatra.comic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ComicReadingActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a ComicReadingActivity, or the cast throws a ClassCastException.
        val activity = `object` as ComicReadingActivity
        val extras = activity.intent.extras

        // Without an extras bundle, or without a comic_id string in it, comicId keeps its value.
        activity.comicId =
            if (null == extras) activity.comicId else (extras.getString("comic_id") ?: activity.comicId)
        activity.chapterId =
            if (null == extras) activity.chapterId else (extras.getString("chapter_id")
                ?: activity.chapterId)
        // getBooleanExtra falls back to the field's own value, so a default set in the activity
        // survives a missing extra.
        activity.showChapterList = activity.intent.getBooleanExtra("show_chp_list",
            activity.showChapterList)
        activity.fromDetail =
            activity.intent.getBooleanExtra("_from_detail", activity.fromDetail)
        activity.checkBlackList = activity.intent.getBooleanExtra("_check_blackList",
            activity.checkBlackList)
    }
}

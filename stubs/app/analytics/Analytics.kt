/*
 * Stand-in for the app's analytics tracker (app.analytics.Analytics), whose statistics service is
 * not part of this build: only the members the app calls. There is no statistics server here: each
 * event is written to the log (tag "Analytics") as its name and its non-null parameters, and the
 * last one is kept in lastEvent.
 */
package app.analytics

import android.content.Context
import android.util.Log

object Analytics {
    @JvmStatic
    var lastEvent: Map<String, Any?>? = null
        private set

    private fun record(context: Context?, name: String, vararg params: Pair<String, Any?>) {
        val event = linkedMapOf<String, Any?>("event" to name)
        for ((key, value) in params) {
            if (value != null) event[key] = value
        }
        lastEvent = event
        Log.d("Analytics", event.toString())
    }

    @JvmStatic
    fun trackHomepageEvent(
        context: Context?,
        action: String,
        pageIndex: Int? = null,
        totalPage: Int? = null,
        moduleId: Int? = null,
        itemType: Int? = null,
        chapterCount: Int? = null,
        storyId: Int? = null,
        navId: Int? = null,
        navType: Int? = null,
        navValue: String? = null
    ) {
        record(
            context, "homepage", "action" to action, "page" to pageIndex, "total" to totalPage,
            "module_id" to moduleId, "item_type" to itemType, "chapter_count" to chapterCount,
            "story_id" to storyId, "nav_id" to navId, "nav_type" to navType, "nav_value" to navValue
        )
    }

    @JvmStatic
    fun trackShare(
        context: Context?,
        action: String,
        contentId: String?,
        title: String?,
        url: String?,
        platform: String? = null,
        result: String? = null,
        page: String? = null
    ) {
        record(
            context, "share", "action" to action, "content_id" to contentId, "title" to title,
            "url" to url, "platform" to platform, "result" to result, "page" to page
        )
    }

    @JvmStatic
    fun trackProfile(context: Context?, action: String) {
        record(context, "profile", "action" to action)
    }

    @JvmStatic
    fun trackTreatJoin(
        context: Context?,
        storyId: String? = null,
        contentId: String? = null,
        content: String? = null,
        remainingTimes: Int? = null,
        userId: String? = null,
        action: String
    ) {
        record(
            context, "treat", "action" to action, "story_id" to storyId, "content_id" to contentId,
            "content" to content, "remaining_times" to remainingTimes, "user_id" to userId
        )
    }

    @JvmStatic
    fun onUpdateDialogShow() {
        record(null, "update_dialog_show")
    }

    @JvmStatic
    fun trackProjection(context: Context?, contentId: String?, contentType: Int, result: String, reason: String?) {
        record(context, "projection", "content_id" to contentId, "content_type" to contentType, "result" to result, "reason" to reason)
    }
}

package com.evmeria.android.ilisten.tv.analytics

import com.evmeria.android.ilisten.tv.base.MyApplication
import com.umeng.analytics.MobclickAgent

/** The TV app's statistics events, handed to the statistics agent with their parameters. */
object Analytics {

    private fun event(id: String, vararg params: Pair<String, Any?>) {
        val map = HashMap<String, Any>()
        params.forEach { (k, v) -> if (v != null) map[k] = v }
        MobclickAgent.onEventObject(MyApplication.getContext(), id, map)
    }

    fun trackSearch(from: String) = event("search", "from" to from)

    fun trackEvent(id: String, value: String?, refer: String? = null) = event(id, "value" to value, "refer" to refer)

    /** How long a chapter was heard ([seconds] of [total]) before it ended or was left. */
    fun reportPlay(audioId: Int, chapterId: Int, total: Int, seconds: Int) =
        event("play_duration", "audio_id" to audioId, "chapter_id" to chapterId, "total" to total, "seconds" to seconds)

    /** A chapter was started from [refer] (next, previous, automatic next...). */
    fun reportPlay(audioId: Int, chapterId: Int, total: Int, refer: String) =
        event("play", "audio_id" to audioId, "chapter_id" to chapterId, "total" to total, "refer" to refer)

    fun trackFavorite(audioId: Int, chapterId: Int, refer: String) =
        event("favorite", "audio_id" to audioId, "chapter_id" to chapterId, "refer" to refer)

    fun trackUnfavorite(audioId: Int, chapterId: Int, refer: String) =
        event("unfavorite", "audio_id" to audioId, "chapter_id" to chapterId, "refer" to refer)

    fun reportItemClick(list: String, audioId: String, routeId: String?) =
        event("audio_click", "list" to list, "audio_id" to audioId, "route_id" to routeId)

    fun logSearch(type: String, keyword: String, reason: String) =
        event("search_keyword", "type" to type, "keyword" to keyword, "reason" to reason)
}

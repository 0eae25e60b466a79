/*
 * Builds search requests and turns their answers into rows of SearchItem inside a Resource. The
 * search(key) method only records history through StoryRepo. The recommend method asks the
 * recommend endpoint once and, through addGroup, lays out a title row, the content rows and a more
 * row for each of five kinds. The kind methods and search(keyword, type, ...) fetch one page from
 * the list endpoint and hand back the next page token with the rows. Both paths convert raw
 * entries with toItem. A failed answer, or a successful one without data, becomes Resource.failed
 * carrying the server's code and message.
 */
package com.seldatra.ilisten.story.usecase

import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.SearchLisItemResult
import com.seldatra.ilisten.story.repo.api.result.SearchListResult
import com.seldatra.ilisten.story.repo.api.result.SearchRecommendListResult
import model.SearchItem
import model.SearchPage

/**
 * Searching: the keywords searched are kept in the search history; results come page by page,
 * per kind of content, or as the recommend page's groups.
 */
class SearchUseCase {

    companion object {
        /** How many history keywords the search page shows. */
        fun defaultPageSize(): Int = 10
    }

    /** Keeps [key] in the search history. */
    fun search(key: String) {
        // Only an empty key is skipped, so a key of spaces alone is still recorded.
        if (key.isNotEmpty()) {
            StoryRepo.record(key)
        }
    }

    /**
     * The recommend page: per kind of content a title row, its contents and a "more" row that
     * opens the kind's tab.
     */
    suspend fun recommend(keyword: String, vipType: Int): Resource<SearchPage> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/search/recommend").apply {
            addParam("keyword", keyword)
            // A vipType of 0 or less leaves the parameter out of the request.
            if (vipType > 0) putInt("vip_type", vipType)
            policy = PolicyHolder.defaultPolicy
        }
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // parse the nested ResponseResult type.
        val result: ResponseResult<SearchRecommendListResult> =
            SuspendRequester.get(request, object : TypeToken<ResponseResult<SearchRecommendListResult>>() {}.type)
        val data = result.data
        // A success without data counts as a failure, so a successful Resource always carries a
        // page.
        if (!result.isSuccess() || data == null) {
            return Resource.failed(result.code, result.message, null)
        }
        // The order of these calls fixes the order of the groups on the page. A kind with no
        // usable entries adds no rows at all.
        val list = mutableListOf<SearchItem>()
        addGroup(list, "音频", "tab_audio", data.audio_list)
        addGroup(list, "视频", "tab_video", data.video_list)
        addGroup(list, "专题", "tab_topic", data.topic_list)
        addGroup(list, "漫画", "tab_comic", data.comic_list)
        addGroup(list, "电子书", "tab_ebook", data.ebook_list)
        // The page token is null, so the recommend page has no next page to load.
        return Resource.success(SearchPage(null, list))
    }

    /**
     * These wrappers pass plain type names. The search method also accepts tab names, such as the
     * value of a more row.
     */
    suspend fun audio(keyword: String, page: Int, cursor: String?, vipType: Int) =
        search(keyword, "audio", page, cursor, vipType)

    suspend fun article(keyword: String, page: Int, cursor: String?, vipType: Int) =
        search(keyword, "article", page, cursor, vipType)

    suspend fun video(keyword: String, page: Int, cursor: String?, vipType: Int) =
        search(keyword, "video", page, cursor, vipType)

    suspend fun topic(keyword: String, page: Int, cursor: String?, vipType: Int) =
        search(keyword, "topic", page, cursor, vipType)

    /** One page of the [type] contents ("tab_" dropped from tab names) found for [keyword]. */
    suspend fun search(keyword: String, type: String, page: Int, cursor: String?, vipType: Int = 0): Resource<SearchPage> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/search/list").apply {
            addParam("keyword", keyword)
            // Example: "tab_video" becomes "video", and "audio" stays "audio".
            addParam("content_type", type.removePrefix("tab_"))
            putInt("page", page)
            // A null or empty cursor leaves page_token out, so only the page number is sent.
            if (!cursor.isNullOrEmpty()) addParam("page_token", cursor)
            if (vipType > 0) putInt("vip_type", vipType)
            policy = PolicyHolder.defaultPolicy
        }
        val result: ResponseResult<SearchListResult> =
            SuspendRequester.get(request, object : TypeToken<ResponseResult<SearchListResult>>() {}.type)
        val data = result.data
        if (!result.isSuccess() || data == null) {
            return Resource.failed(result.code, result.message, null)
        }
        // The server's page_token becomes the cursor for the next call. A null item_list gives a
        // null list, not an empty one.
        return Resource.success(SearchPage(data.page_token, data.item_list?.mapNotNull { toItem(it) }))
    }

    private fun addGroup(list: MutableList<SearchItem>, title: String, tab: String, items: List<SearchLisItemResult>?) {
        val found = items?.mapNotNull { toItem(it) }
        // A null list, or one whose entries toItem drops entirely, adds no title row or more row,
        // so no empty section appears.
        if (found.isNullOrEmpty()) return
        // The title row and the more row use type and itemStyleType values 4 and 5, apart from the
        // type 2 that toItem gives content rows.
        list.add(SearchItem().apply {
            type = 4
            itemStyleType = 4
            this.title = title
        })
        list.addAll(found)
        list.add(SearchItem().apply {
            type = 5
            itemStyleType = 5
            this.title = "查看更多"
            // The row's value holds the tab name, which search strips of its "tab_" prefix.
            value = tab
        })
    }

    /** A found content as a result row; null for an entry that carries none. */
    private fun toItem(r: SearchLisItemResult): SearchItem? {
        // The highlighted name and intro take precedence over the content's own. A missing name
        // becomes "".
        val h = r.highlight
        return SearchItem().apply {
            type = 2
            // The branches are checked in order, so an entry that fills both audio and video
            // becomes an audio row.
            when {
                r.audio != null -> r.audio!!.let {
                    itemStyleType = 1
                    title = h?.name ?: it.audio_name ?: ""
                    extra = h?.intro ?: it.audio_intro
                    cover = it.audio_icon
                    route = "/story/detail?story_id=${it.audio_id}"
                }
                r.video != null -> r.video!!.let {
                    itemStyleType = 2
                    title = h?.name ?: it.video_name ?: ""
                    extra = h?.intro ?: it.video_intro
                    cover = it.video_img
                    route = "/course/video/info?video_id=${it.video_id}"
                }
                // Topic and ebook rows set no route.
                r.topic != null -> r.topic!!.let {
                    itemStyleType = 6
                    title = h?.name ?: it.name ?: ""
                    extra = h?.intro ?: it.intro
                    cover = it.icon_rect
                }
                r.comic != null -> r.comic!!.let {
                    itemStyleType = 11
                    title = h?.name ?: it.name ?: ""
                    extra = h?.intro ?: it.intro
                    cover = it.icon
                    route = "/comic/info?comic_id=${it.id}"
                }
                r.ebook != null -> r.ebook!!.let {
                    itemStyleType = 13
                    title = h?.name ?: it.name ?: ""
                    extra = h?.intro ?: it.intro
                    cover = it.icon
                }
                // A user row fills extra with the headwear, and it ignores the highlight's intro.
                r.user != null -> r.user!!.let {
                    itemStyleType = 12
                    title = h?.name ?: it.name ?: ""
                    cover = it.avatar
                    extra = it.headwear
                }
                else -> return null
            }
        }
    }
}

/**
 * This host is private to the file and is used by both request paths.
 */
private const val HOST = "https://open.example"

package com.seldatra.ilisten.story.repo

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.NewestListResult
import androidx.lifecycle.asFlow
import app.common.PolicyHolder
import app.network.request.SuspendRequester
import app.story.cache.entity.SearchHistoryEntity
import com.seldatra.ilisten.story.repo.api.result.HotKeyListResult
import kotlinx.coroutines.flow.Flow

/**
 * Newest content from the server, page by page.
 */
class ContentRepo {

    /**
     * One page of the newest [kind] content of the given [grade]s: at most [limit] entries from
     * [pageToken] on (the first page without one).
     */
    suspend fun fetchNewestList(
        kind: String,
        grade: List<String>,
        limit: Int,
        pageToken: String?
    ): ResponseResult<NewestListResult> {
        val request = HttpRequest("https://api.example", "inside/api/v1/inner/content/newest")
        request.addParam("content_kind", kind)
        grade.forEach { request.addParam("grade", it) }
        request.addParam("limit", limit.toString())
        if (!pageToken.isNullOrEmpty()) {
            request.addParam("page_token", pageToken)
        }
        return HttpClient.get(request, object : TypeToken<ResponseResult<NewestListResult>>() {}.type)
    }

    /** The [pageSize] keywords searched last, newest first, again on every change. */
    fun observeKeys(pageSize: Int): Flow<List<SearchHistoryEntity>> =
        StoryRepo.historyDao.loadSearchHistory(pageSize).asFlow()

    fun removeHistory(key: String) {
        StoryRepo.historyDao.deleteByKeyword(key)
    }

    fun clearHistory() {
        StoryRepo.historyDao.deleteAll()
    }

    /**
     * The hot search keys of the app's [channel]: from the server when [refresh], else the ones
     * stored in the story database. Empty when there are none.
     */
    suspend fun loadHotKeys(channel: String, refresh: Boolean): List<HotKeyListResult.HotKeyWordBean?> {
        if (!refresh) {
            return StoryRepo.hotKeyDao.getAll().map {
                HotKeyListResult.HotKeyWordBean().apply {
                    keyword = it.keyword
                    is_highlight = it.highlight
                }
            }
        }
        val request = HttpRequest("https://open.example", "inside/api/v1/inner/search/hotkey").apply {
            addParam("channel", channel)
            policy = PolicyHolder.defaultPolicy
        }
        val result: ResponseResult<HotKeyListResult> =
            SuspendRequester.get(request, object : TypeToken<ResponseResult<HotKeyListResult>>() {}.type)
        return result.data?.data ?: emptyList()
    }
}

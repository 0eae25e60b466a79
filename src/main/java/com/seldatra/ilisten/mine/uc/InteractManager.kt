package com.seldatra.ilisten.mine.uc

import app.account.AccountManager
import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.InteractListResult
import model.InteractItem

/**
 * The interactions (likes, comments, follows) other users made on the signed-in user's content.
 */
class InteractManager {
    private var pageToken: String? = null
    private val items = mutableListOf<InteractItem>()

    /**
     * Loads the next page of the user's interactions ([reset]: the first page again). The page
     * returned holds every row loaded so far; a failed request returns the rows already loaded.
     */
    suspend fun loadInteractions(userId: String, reset: Boolean): Resource<InteractItem> {
        if (reset) {
            pageToken = null
            items.clear()
        }
        val request = HttpRequest(HOST, "inside/api/v1/inner/interact/list").addParam("user_id", userId)
        pageToken?.let { request.addParam("page_token", it) }
        val result: ResponseResult<InteractListResult> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<InteractListResult>>() {}.type)
        if (!result.isSuccess) {
            return Resource.failed(result.code, result.message, InteractItem(list = items.toList(), firstPage = reset))
        }
        val data = result.data
        data?.list.orEmpty().forEach {
            items.add(
                InteractItem(
                    type = it.type ?: 0, userId = it.f_user_id, name = it.nickname, avatar = it.avatar,
                    headWear = it.headwear, title = it.action_time, actionText = it.action_text,
                )
            )
        }
        pageToken = data?.page_token
        return Resource.success(
            InteractItem(
                list = items.toList(), total = data?.total_num ?: items.size, firstPage = reset,
                isNoMore = pageToken.isNullOrEmpty(),
            )
        )
    }


    /** Tells the server the user has seen the interactions up to now, so they count as read. */
    suspend fun updateLastTime(): Boolean {
        if (!AccountManager.isLogin()) return false
        val request = HttpRequest(HOST, "inside/api/v1/inner/interact/last_time")
            .addParam("last_time", (System.currentTimeMillis() / 1000).toString())
        val result: ResponseResult<Any> = HttpClient.execute(request, object : TypeToken<ResponseResult<Any>>() {}.type)
        return result.isSuccess
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}

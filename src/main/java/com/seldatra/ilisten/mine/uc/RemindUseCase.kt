package com.seldatra.ilisten.mine.uc

import app.account.AccountManager
import app.network.request.HttpRequest
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Unread remind counts of the mine page, per user and remind tag ("sys", "cmtLike", ...). The counts
 * are kept for the process and refreshed from the server.
 */
class RemindUseCase {

    /** Counts of one user by tag; a new flow for a user not seen before starts empty. */
    fun countsFlow(userId: String): Flow<Map<String, Int>> = counts(userId)

    suspend fun updateCount(tag: String, count: Int) {
        counts(AccountManager.currentUserId()).update { it + (tag to count) }
    }

    /** Reads the counts of the signed-in user from the server; a failed request keeps the old ones. */
    suspend fun refresh() {
        if (!AccountManager.isLogin()) return
        val request = HttpRequest(HOST, "inside/api/v1/inner/remind/count")
        val result: ResponseResult<RemindCounts> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<RemindCounts>>() {}.type)
        if (!result.isSuccess) return
        val fresh = result.data?.list.orEmpty().filter { it.tag != null }.associate { it.tag!! to it.count }
        counts(AccountManager.currentUserId()).update { it + fresh }
    }

    /** The user has read the reminds of this tag: its count goes to 0 here and on the server. */
    suspend fun markRead(tag: String) {
        updateCount(tag, 0)
        if (!AccountManager.isLogin()) return
        val request = HttpRequest(HOST, "inside/api/v1/inner/remind/read").addParam("tag", tag)
        HttpClient.execute<Any>(request, object : TypeToken<ResponseResult<Any>>() {}.type)
    }

    suspend fun clearRemind(tag: String) {
        markRead(tag)
    }

    class RemindCounts(@SerializedName("list") val list: List<Item>? = null) {
        class Item(
            @SerializedName("tag") val tag: String? = null,
            @SerializedName("count") val count: Int = 0,
        )
    }

    companion object {
        private const val HOST = "https://api.service.example"
        private val userCounts = mutableMapOf<String, MutableStateFlow<Map<String, Int>>>()

        @Synchronized
        private fun counts(userId: String): MutableStateFlow<Map<String, Int>> =
            userCounts.getOrPut(userId) { MutableStateFlow(emptyMap()) }
    }
}

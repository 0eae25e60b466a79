package com.seldatra.ilisten.time.uc

import L5.WeeklyOverview
import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import feed.EmptyFeed
import model.FeedItem
import model.FeedWithCommentItem
import model.MonthlyData
import model.SummaryData
import model.TimeItem
import model.UserInteractItem

/**
 * The time line of one user ([source]: the user's id; null the signed-in user), page by page
 * ([pageSize] rows a page). Every result holds all rows loaded so far; a first page without rows
 * holds a single [EmptyFeed]. The owner may hide the records from others: [pageResult] says
 * whether the last answer lets them be seen, and the server's text.
 */
class Pager(private val source: String?, private val pageSize: Int) {

    /** Whether the records may be shown ([canShowPower]) and the server's text about it. */
    class PageResult(private val canShowPower: Boolean, private val message: String?) {
        fun canShowPower(): Boolean = canShowPower

        fun message(): String? = message
    }

    private val rows = mutableListOf<TimeItem>()
    private var types: Array<Int> = arrayOf(1)
    private var pageToken: String? = null
    private var hasMore = false
    private var shown = false
    private var pageResult = PageResult(true, null)

    /** Whether the last first page came back and may be shown (false before any came back). */
    fun isEnd(): Boolean = shown

    fun hasMoreData(): Boolean = hasMore

    fun pageResult(): PageResult = pageResult

    /** Loads the first page again, of the kinds of rows [ids]. */
    suspend fun loadPage(ids: Array<Int>): Resource<List<TimeItem>> {
        types = ids
        val result = fetch(null)
        val page = result.data
        pageResult = PageResult(page?.canShow ?: true, page?.message ?: result.message)
        if (!result.isSuccess) {
            shown = false
            return Resource.failed(result.code, result.message, null)
        }
        rows.clear()
        rows.addAll(page?.list.orEmpty().mapNotNull { map(it) })
        pageToken = page?.pageToken
        hasMore = page?.hasMore == true && !pageToken.isNullOrEmpty()
        shown = pageResult.canShowPower()
        if (rows.isEmpty()) {
            return Resource.success(listOf(EmptyFeed(emptyList())))
        }
        return Resource.success(rows.toList())
    }

    /** Adds the next page to the rows; without a next page the rows come back as they are. */
    suspend fun loadNextPage(): Resource<List<TimeItem>> {
        if (!hasMore) {
            return Resource.success(rows.toList())
        }
        val result = fetch(pageToken)
        if (!result.isSuccess) {
            return Resource.failed(result.code, result.message, rows.toList())
        }
        val page = result.data
        rows.addAll(page?.list.orEmpty().mapNotNull { map(it) })
        pageToken = page?.pageToken
        hasMore = page?.hasMore == true && !pageToken.isNullOrEmpty()
        return Resource.success(rows.toList())
    }

    /** The rows loaded so far, none left out (for members, whose lists are not cut). */
    fun getVipList(): Resource<List<TimeItem>> = Resource.success(rows.toList())

    /** Fetches the new interactions again and puts them in the rows in place of the old ones. */
    suspend fun getUpdateUserInteract(): Resource<List<TimeItem>> {
        val request = HttpRequest(HOST, "inside/api/v1/time/feed/interact")
        source?.let { request.addParam("user_id", it) }
        val result: ResponseResult<UserInteractItem> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<UserInteractItem>>() {}.type)
        if (!result.isSuccess) {
            return Resource.failed(result.code, result.message, rows.toList())
        }
        val item = result.data
        val index = rows.indexOfFirst { it is UserInteractItem }
        if (index >= 0) {
            if (item == null) rows.removeAt(index) else rows[index] = item
        } else if (item != null && (item.count() ?: 0) > 0) {
            // after the head, if there is one
            rows.add(if (rows.firstOrNull() is SummaryData) 1 else 0, item)
        }
        return Resource.success(rows.toList())
    }

    private suspend fun fetch(token: String?): ResponseResult<TimePage> {
        val request = HttpRequest(HOST, "inside/api/v1/time/feed/list")
            .addParam("types", types.joinToString(","))
            .addParam("page_size", pageSize.toString())
        source?.let { request.addParam("user_id", it) }
        token?.let { request.addParam("page_token", it) }
        return HttpClient.execute(request, object : TypeToken<ResponseResult<TimePage>>() {}.type)
    }

    private fun map(row: TimeRow): TimeItem? = when (row.style) {
        STYLE_SUMMARY -> row.summary
        STYLE_WEEKLY -> row.weekly
        STYLE_MONTHLY -> row.monthly
        STYLE_FEED -> row.feed
        STYLE_FEED_WITH_COMMENT -> row.feed?.let { FeedWithCommentItem(it, row.rating, row.comment) }
        STYLE_INTERACT -> row.interact
        else -> null
    }

    /** A page of the time line as the server sends it. */
    class TimePage(
        @SerializedName("list") val list: List<TimeRow>? = null,
        @SerializedName("page_token") val pageToken: String? = null,
        @SerializedName("has_more") val hasMore: Boolean? = null,
        @SerializedName("can_show") val canShow: Boolean? = null,
        @SerializedName("msg") val message: String? = null
    )

    /** A row of a page: its [style] says which of the other fields it fills. */
    class TimeRow(
        @SerializedName("style") val style: Int = 0,
        @SerializedName("summary") val summary: SummaryData? = null,
        @SerializedName("weekly") val weekly: WeeklyOverview? = null,
        @SerializedName("monthly") val monthly: MonthlyData? = null,
        @SerializedName("feed") val feed: FeedItem? = null,
        @SerializedName("rating") val rating: Float? = null,
        @SerializedName("comment") val comment: String? = null,
        @SerializedName("interact") val interact: UserInteractItem? = null
    )

    companion object {
        const val STYLE_SUMMARY = 1
        const val STYLE_WEEKLY = 2
        const val STYLE_MONTHLY = 3
        const val STYLE_FEED = 4
        const val STYLE_FEED_WITH_COMMENT = 5
        const val STYLE_INTERACT = 7

        private const val HOST = "https://api.service.example"
    }
}

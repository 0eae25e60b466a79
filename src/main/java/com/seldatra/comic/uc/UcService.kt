/*
 * Each network call builds an HttpRequest on the same host and runs it with HttpClient, using a
 * Gson type token for the ResponseResult envelope. It then maps the body into the screen's value
 * objects inside a Resource; saveSetting returns the raw envelope instead. PageResult, Page, Slice
 * and BuyResult hold the raw JSON. readPage turns them into ComicPageItem and PageSliceItem, and
 * toBuyInfo turns both buy answers into BuyInfo. No state is kept between calls.
 */
package com.seldatra.comic.uc

import app.network.request.HttpRequest
import app.repository.Resource
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.comic.repo.result.ComicBuyingInfoResult
import com.seldatra.comic.vo.BuyInfo
import com.seldatra.comic.vo.BuyType
import com.seldatra.comic.vo.ChapterBody
import com.seldatra.comic.vo.ChapterDetail
import com.seldatra.comic.vo.ChapterEntry
import com.seldatra.comic.vo.ComicPageItem
import com.seldatra.comic.vo.PageSliceItem
import com.seldatra.comic.vo.ReadingConfig
import com.seldatra.comic.vo.TicketInfo

/**
 * Server calls of the comic reading screen: the reading detail, the pages of a chapter, the
 * reading setting and the chapter purchase. The server decides what is bought: a paid chapter
 * stays locked until it answers that the reader owns it.
 */
class UcService {

    /** The pages of one chapter as the list shows them. */
    class PageData(val items: List<ComicPageItem>, val total: Int, val hasMore: Boolean)

    /**
     * Raw answer of the pages call. hasMore starts at true, so an answer without has_more reads as
     * having more pages.
     */
    class PageResult {
        @SerializedName("pages") var pages: List<Page>? = null
        @SerializedName("total") var total: Int = 0
        @SerializedName("authorized") var authorized: Boolean = false
        @SerializedName("has_more") var hasMore: Boolean = true
    }

    class Page {
        @SerializedName("url") var url: String? = null
        @SerializedName("width") var width: Int = 0
        @SerializedName("height") var height: Int = 0
        @SerializedName("horizontal") var horizontal: Boolean = false
        @SerializedName("slices") var slices: List<Slice>? = null
    }

    class Slice {
        @SerializedName("url") var url: String? = null
        @SerializedName("width") var width: Int = 0
        @SerializedName("height") var height: Int = 0
        @SerializedName("fixed") var fixed: Boolean = false
    }

    /**
     * result starts at -1, so a body without it reads as -1. The view field is read into info.
     */
    class BuyResult {
        @SerializedName("result") var result: Int = -1
        @SerializedName("msg") var msg: String? = null
        @SerializedName("view") var info: ComicBuyingInfoResult.Info? = null
    }

    /**
     * Success needs both the success flag and a non-null body. A success without data becomes a
     * failure carrying the server's code and message.
     */
    suspend fun loadDetail(comicId: String): Resource<ChapterDetail?> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/comic/reading/detail")
            .addParam("comic_id", comicId)
        val res: ResponseResult<ChapterDetail> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<ChapterDetail>>() {}.type)
        return if (res.isSuccess && res.data != null) {
            Resource.success(res.data)
        } else {
            Resource.failed(res.code, res.message, null)
        }
    }

    /** The chapter to start at (the given one, else the first) and the ids of all chapters in order. */
    fun pageIdsFor(chapterId: String?, chapters: List<ChapterEntry>): Pair<String?, List<String>> {
        // A null or empty chapterId falls back to the first id, and with no chapters the start is
        // null. Example: ("", [a, b]) gives (a, [a, b]).
        val ids = chapters.map { it.id }
        return Pair(chapterId?.takeIf { it.isNotEmpty() } ?: ids.firstOrNull(), ids)
    }

    /** The pages of a chapter; pages of a chapter the reader may not read come back locked. */
    suspend fun readPage(
        comicId: String,
        chapterId: String,
        lastChapterId: String,
        config: ReadingConfig,
        chapter: ChapterEntry?
    ): Resource<PageData?> {
        // Only the comic, the chapter and the screen width go to the server; lastChapterId and the
        // chapter entry are used locally.
        val request = HttpRequest(HOST, "inside/api/v1/inner/comic/reading/pages")
            .addParam("comic_id", comicId)
            .addParam("chapter_id", chapterId)
            .addParam("screen_width", config.screenWidth.toString())
        val res: ResponseResult<PageResult> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<PageResult>>() {}.type)
        val result = res.data
        if (!res.isSuccess || result == null) {
            return Resource.failed(res.code, res.message, null)
        }
        // Pages are unlocked only when the server authorizes them and the local entry is unlocked
        // too, so a null chapter keeps them locked. Example: authorized, but payType 2 and not
        // bought, gives locked pages.
        val unlocked = result.authorized && (chapter?.isUnlocked ?: false)
        val pages = result.pages.orEmpty()
        // pageIndex counts from 1 and a null url becomes an empty string. Every item of the
        // chapter carries the same hasMore and unlocked flags.
        val items = pages.mapIndexed { index, page ->
            ComicPageItem(
                comicId, chapterId, config.isVipChapter, index + 1, page.url ?: "",
                hasMore = result.hasMore, isUnlocked = unlocked
            ).also { item ->
                item.setChapterEntry(chapter)
                item.width = page.width
                item.height = page.height
                item.isHorizontal = page.horizontal
                item.pageCount = pages.size
                // Only the last item ends the chapter; with three pages, index 2 is the end.
                item.isChapterEnd = index == pages.size - 1
                item.isLastChapter = chapterId == lastChapterId
                // Slices keep their own 0-based index and point back to their page, so each
                // slice's diff id extends its page's.
                item.slices = page.slices.orEmpty().mapIndexed { i, slice ->
                    PageSliceItem(item, i, slice.url ?: "", slice.width, slice.height, slice.fixed)
                }
            }
        }
        return Resource.success(PageData(items, result.total, result.hasMore))
    }

    suspend fun saveSetting(body: ChapterBody): ResponseResult<Any?> {
        // Sends the reading mode and auto-buy as 1 or 0. The envelope comes back unwrapped, so the
        // caller checks success.
        val request = HttpRequest(HOST, "inside/api/v1/inner/comic/reading/setting")
            .addParam("comic_id", body.comicId)
            .addParam("reading_mode", body.readingMode.toString())
            .addParam("auto_buy", if (body.autoBuy) "1" else "0")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<Any?>>() {}.type)
    }

    suspend fun fetchBuyInfo(comicId: String, chapterId: String): Resource<BuyInfo> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/comic/buy/info")
            .addParam("comic_id", comicId)
            .addParam("chapter_id", chapterId)
        val res: ResponseResult<ComicBuyingInfoResult> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<ComicBuyingInfoResult>>() {}.type)
        val info = res.data?.info
        return if (res.isSuccess && info != null) {
            // Code -1 and a null success mark this as panel data, not the result of a buy.
            Resource.success(toBuyInfo(chapterId, info, -1, res.data?.msg, null))
        } else {
            Resource.failed(res.code, res.message, null)
        }
    }

    /** Buys the chapter (auto: the automatic buy of the reading setting); the server answers the result. */
    suspend fun buyChapter(comicId: String, chapterId: String, auto: Boolean, params: BuyType? = null): Resource<BuyInfo> {
        // Without params the buy type is coin (0) and tickets is empty. Picked ticket ids are
        // joined by commas, so [t1, t2] gives t1,t2.
        val request = HttpRequest(HOST, "inside/api/v1/inner/comic/buy")
            .addParam("comic_id", comicId)
            .addParam("chapter_id", chapterId)
            .addParam("auto", if (auto) "1" else "0")
            .addParam("buy_type", (params?.type ?: BuyType.coin).toString())
            .addParam("tickets", params?.selectedTickets?.joinToString(",") ?: "")
        val res: ResponseResult<BuyResult> =
            HttpClient.execute(request, object : TypeToken<ResponseResult<BuyResult>>() {}.type)
        val result = res.data
        return if (res.isSuccess && result != null) {
            // The server's result code and message go into BuyInfo with success true. A null info
            // leaves title and balance empty and coins unavailable.
            Resource.success(toBuyInfo(chapterId, result.info, result.result, result.msg, true))
        } else {
            Resource.failed(res.code, res.message, null)
        }
    }

    private fun toBuyInfo(
        chapterId: String,
        info: ComicBuyingInfoResult.Info?,
        code: Int,
        message: String?,
        success: Boolean?
    ): BuyInfo {
        val voucher = info?.voucherInfo
        // A ticket line exists only when there is voucher data. It is usable only when the voucher
        // is both available and enough, and missing counts become 0.
        val ticket = voucher?.let {
            TicketInfo(
                chapterId, 1, it.quantity ?: 0, it.btnText, it.totalCount ?: 0,
                it.isAvailable && it.isEnough
            )
        }
        return BuyInfo(
            info?.title ?: "", info?.subTitle, info?.cover, info?.goodsPriceLabel, info?.gbbLabel,
            info?.gbb ?: "", info?.isCoinAvailable ?: false, ticket, code, message, success
        )
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}

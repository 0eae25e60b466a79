package com.seldatra.comic.uc

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.comic.vo.ChapterDetail
import com.seldatra.comic.vo.ComicLoadState
import com.seldatra.comic.vo.ComicPageItem

/**
 * Keeps where the reader is in the comic the detail provider gives: the page in focus goes into
 * its chapter's read position, and once the list rests the position is sent to the server.
 */
class ReaderService(private val detailProvider: () -> ChapterDetail?) {

    var scrollState: Int = -1
        private set
    var focusPage: ComicPageItem? = null
        private set
    var visiblePages: List<ComicPageItem> = emptyList()
        private set
    private var reported: String? = null

    fun notifyPosition(scrollState: Int) {
        this.scrollState = scrollState
    }

    fun focusPage(page: ComicPageItem) {
        focusPage = page
        detailProvider()?.chapters?.find { it.id == page.chapterId }?.readPage = page.pageIndex
    }

    fun reportScroll(pages: List<ComicPageItem>, opt: ComicLoadState) {
        visiblePages = pages
        scrollState = opt.scrollState
    }

    /** Sends the page in focus as the reading position, once per page. */
    suspend fun reportIdle(pages: List<ComicPageItem>, opt: ComicLoadState) {
        visiblePages = pages
        val page = focusPage ?: return
        if (page.pageIndex <= 0 || page.diffId == reported) return
        reported = page.diffId
        val request = HttpRequest("https://api.service.example", "inside/api/v1/inner/comic/reading/progress")
            .addParam("comic_id", page.comicId)
            .addParam("chapter_id", page.chapterId)
            .addParam("page", page.pageIndex.toString())
        HttpClient.execute<Any?>(request, object : TypeToken<ResponseResult<Any?>>() {}.type)
    }
}

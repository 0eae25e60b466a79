/*
 * Pages a comic's content for the Paging library with one-based integer keys that index the
 * service's page id list. Each load reads one page through UcService on the IO dispatcher and
 * reports progress to the service. It returns that page's items, or a single placeholder item when
 * none came back.
 */
package com.seldatra.comic.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.seldatra.comic.uc.UcService
import com.seldatra.comic.vo.ChapterEntry
import com.seldatra.comic.vo.ComicPageItem
import com.seldatra.comic.vo.ReadingConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class ComicReadingPagingSource(
    val comicId: String,
    val service: ReadingService,
) : PagingSource<Int, ComicPageItem>() {

    private val ucService by lazy {
        UcService()
    }

    interface ReadingService {

        val pageIds: List<String>
        val config: ReadingConfig

        fun getPageInfo(pageId: String): ChapterEntry?

        fun recordProgress(pageId: String, readPage: Int, totalPage: Int)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ComicPageItem> {
        return try {
            // Key 1 maps to pageIds[0]; with three ids, page 3 gets prevKey 2 and nextKey null.
            val page = params.key ?: 1
            val items = mutableListOf<ComicPageItem>()
            // The result wraps the same mutable list that is filled below, which is why it can be
            // built before loading.
            val data = LoadResult.Page(
                data = items,
                prevKey = if (page <= 1) null else page - 1,
                nextKey = if (page >= service.pageIds.size) null else page + 1,
            )

            withContext(Dispatchers.IO) {
                // An out-of-range page returns an empty list rather than an error.
                val pageId = service.pageIds.getOrNull(page - 1) ?: return@withContext
                val config = service.config
                val lastPageId = service.pageIds.last()
                val chapterInfo = service.getPageInfo(pageId)

                val response = ucService.readPage(
                    comicId, pageId, lastPageId, config, chapterInfo
                )
                val pageData = response.data
                if (!pageData?.items.isNullOrEmpty()) {
                    service.recordProgress(
                        pageId, pageData!!.items.size, pageData.total
                    )
                    items.addAll(pageData.items)
                } else {
                    // Progress of -1, -1 marks an empty page; the placeholder code is -2 when the
                    // request succeeded with no items and -1 when it failed.
                    service.recordProgress(pageId, -1, -1)
                    // 本页无内容时，放入一个占位项
                    val code = if (response.isSuccess()) -2 else -1
                    // hasMore stays true unless the response explicitly said false, including when
                    // there is no data at all.
                    val item = ComicPageItem(
                        comicId, pageId,
                        config.isVipChapter,
                        code,
                        "",
                        hasMore = pageData?.hasMore != false,
                    )
                    item.setChapterEntry(service.getPageInfo(pageId))
                    items.add(item)

                    if (response.isSuccess()) {
                        // 异常记录
                        Logger.info("COMIC", "Resource:$response")
                        Logger.error(RuntimeException("COMIC-LOAD"))
                    }
                }
            }

            data
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Refresh resumes from the page nearest the anchor, using its prevKey plus one, or nextKey
     * minus one for the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, ComicPageItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1)
                ?: anchorPage?.nextKey?.minus(1)
        }
    }
}

/*
 * Checks how NewestItemMapper groups newest items under sale-week headers, and how PagedResult
 * handles its page token. Rows of type 0 are the headers and rows of type 1 the items. The last
 * row's group key carries the week on to the next page, so a page that goes on with that week
 * starts without a header.
 */
package com.seldatra.ilisten.story

import com.seldatra.ilisten.story.repo.api.result.NewestListResult
import model.NewestItemMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import paging.PagedResult
import paging.hasNoMore

class NewestListTest {

    /**
     * All beans share the year, so only week_label tells their groups apart.
     */
    private fun bean(id: String, week: String): NewestListResult.NewestBean =
        NewestListResult.NewestBean().apply {
            info = NewestListResult.InfoBean().apply { contentId = id; title = "t$id" }
            sale_time_info = NewestListResult.SaleTimeInfo().apply { year = "2024"; week_label = week }
        }

    @Test
    fun headersOnlyWhereTheSaleWeekChanges() {
        val page = NewestListResult().apply { list = listOf(bean("1", "w1"), bean("2", "w1"), bean("3", "w2")) }
        val items = NewestItemMapper.toItems(page, null, null, "S")
        // Traced: header for w1, items 1 and 2, header for w2, item 3.
        assertEquals(listOf(0, 1, 1, 0, 1), items.map { it.type })
        // Only the first header has isFirst; the w2 header at index 3 does not.
        assertTrue(items[0].isFirst)
        assertFalse(items[3].isFirst)

        // A next page that goes on with the last week shown gets no new header.
        val next = NewestListResult().apply { list = listOf(bean("4", "w2")) }
        // The last row's group key is w2, the same week as item 4, so the page maps to a single
        // item row.
        val more = NewestItemMapper.toItems(next, "p2", items.last().getGroupKey(), "S")
        assertEquals(listOf(1), more.map { it.type })
    }

    @Test
    fun pagerEndsWhenThePageHasNoNextToken() {
        val pager = PagedResult<String>(2)
        // Page size 2, with "p2" as the token for the next page.
        pager.addPage("p2", listOf("a", "b"))
        assertEquals("p2", pager.getPageToken())
        assertFalse(pager.hasNoMore())
        // A null token marks the end, while the items keep accumulating across pages.
        pager.addPage(null, listOf("c"))
        assertTrue(pager.hasNoMore())
        assertEquals(listOf("a", "b", "c"), pager.items())
        // reset clears both the items and the token.
        pager.reset()
        assertTrue(pager.items().isEmpty())
        assertEquals(null, pager.getPageToken())
    }
}

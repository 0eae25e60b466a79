package model

import com.seldatra.ilisten.story.repo.api.result.NewestListResult

/**
 * Turns one page of the newest list into rows: a header row before the first entry of every
 * sale week, then the entries.
 */
object NewestItemMapper {

    /**
     * [offset] is the group key of the last row already shown, so a page that goes on with the
     * same week adds no second header; a null offset means this is the first page.
     */
    fun toItems(result: NewestListResult?, pageToken: String?, offset: String?, contentKind: String): List<NewestItem> {
        val items = ArrayList<NewestItem>()
        var lastKey = offset
        result?.list.orEmpty().forEach { bean ->
            val info = bean?.info ?: return@forEach
            val year = bean.sale_time_info?.year
            val week = bean.sale_time_info?.week_label
            val item = NewestItem(
                type = 1,
                id = info.contentId,
                kind = info.result_type,
                title = info.title,
                iconUrl = info.cover,
                badgeType = info.result_buy_type,
                jumpUrl = bean.routeUrl,
                year = year,
                week = week,
            )
            if (item.getGroupKey() != lastKey) {
                items.add(
                    NewestItem(
                        type = 0,
                        id = "${pageToken.orEmpty()}:$contentKind:${item.getGroupKey()}",
                        year = year,
                        week = week,
                        isFirst = lastKey == null && items.isEmpty(),
                    )
                )
                lastKey = item.getGroupKey()
            }
            items.add(item)
        }
        return items
    }
}

/*
 * Rebuilds a navigation section from cached JSON stored under a key built from the position. It
 * returns null when no entry exists or when the JSON can't be parsed.
 */
package app.story.flow

import app.common.util.JsonUtils
import app.story.model.NavItem
import app.story.model.NavSection
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.ContentNaviResult

class ContentNaviCacheLoader(
    private val position: String,
) : (suspend () -> NavSection?) {
    override suspend fun invoke(): NavSection? {
        val navi = StoryRepo.cacheService?.loadCache("content_navi_$position")
            ?: return null

        val value = JsonUtils.fromJson(navi.value, ContentNaviResult.DataBean::class.java)
            ?: return null

        val items = mutableListOf<NavItem>()
        value.list?.forEach { item ->
            val navType = item.nav_type.takeIf { it in 2..5 }
            if (navType != null) {
                val navItem = NavItem().apply {
                    this.id = item.id
                    this.desc = item.desc
                    this.navType = navType
                    this.navValue = item.nav_value
                    this.title = item.title
                }
                items.add(navItem)
            }
        }

        return NavSection().apply {
            this.items = items
            // 5 * 60 * 1_000 gives 300000 ms. hasMore takes the result of isExpired for that age,
            // and ShouldRefreshPredicate treats a true value as a reason to refresh.
            this.hasMore = navi.isExpired(5 * 60 * 1_000L)
        }
    }
}

/*
 * Stores a panel-content result as JSON in the repo cache, keyed by "panel." plus the holder's
 * text.
 */
package app.story.flow

import app.cache.model.TimedCacheEntry
import app.common.util.JsonUtils
import app.story.route.model.TextHolder
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult

suspend fun savePanelCache(bean: PanelContentResult.DataBean?, param: TextHolder) {
    // A null result or an empty module list is never written, so any existing entry stays.
    if (bean?.module_list.isNullOrEmpty()) {
        return
    }
    val data = TimedCacheEntry("panel." + param.text, JsonUtils.toJson(bean))
    StoryRepo.cacheService?.saveCache(data)
}

/*
 * Supplies search history as LiveData from the history DAO and turns each stored entry into an
 * ImageInfo whose imageUrl holds the keyword; a null list stays null.
 */
package app.story.flow

import androidx.lifecycle.LiveData
import app.story.cache.entity.SearchHistoryEntity
import app.story.model.ImageInfo
import app.viewmodel.transform.LoadRequest
import com.seldatra.ilisten.story.repo.StoryRepo

internal class SearchHistorySource : LoadRequest<List<SearchHistoryEntity>, List<ImageInfo>>() {
    override fun loadData(): LiveData<List<SearchHistoryEntity>> =
        StoryRepo.historyDao.loadSearchHistory(7)

    @Suppress("UNCHECKED_CAST")
    override fun transform(data: List<SearchHistoryEntity>?): List<ImageInfo>? =
        (data as List<SearchHistoryEntity>?)?.map { item ->
            ImageInfo().apply { imageUrl = item.keyword }
        }
}

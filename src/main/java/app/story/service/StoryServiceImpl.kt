/*
 * Story service registered at router path "/story/service", backed by the local story database
 * through StoryDBHelper's DAO. saveStories maps incoming audio items to StoryEntity rows and
 * writes them. The two read methods load rows back and turn them into CacheItem records with a
 * sized cover URL. getStoriesByIds reorders the DAO result to follow the order of the requested
 * ids using StoryOrderComparator.
 */
package app.story.service

import android.content.Context
import android.os.SystemClock
import app.base.utils.ImageUrls
import app.cache.model.AudioItem
import app.cache.model.CacheItem
import app.story.cache.entity.StoryDetail
import app.story.cache.entity.StoryEntity
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.IStoryService
import com.seldatra.ilisten.story.repo.local.StoryDBHelper
import java.util.Comparator

@Route(path = "/story/service")
class StoryServiceImpl : IStoryService {

    override fun init(context: Context) {
    }

    override suspend fun saveStories(audioItems: List<AudioItem>) {
        val items = audioItems.map {
            StoryEntity().apply {
                providerId = it.providerId
                // A null item id is stored as an empty string.
                id = it.id ?: ""
                type = it.type
                name = it.name
                desc = it.desc
                writer = it.writer
                author = it.author
                cover = it.cover
                ageTag = it.ageTag
                descH5 = it.descH5
                webLink = it.webLink
                playTimes = it.playTimes
                // The boolean follow flag is stored as 1 or 0.
                canFollow = if (it.canFollow) 1 else 0
                // elapsedRealtime counts from device boot, so this value only compares
                // meaningfully within one boot session.
                updatedAt = SystemClock.elapsedRealtime()
            }
        }
        StoryDBHelper.getDao().saveStories(items)
    }

    override suspend fun getStoriesByIds(ids: List<String>): MutableList<CacheItem?> {
        // Example: ids [b, a] with rows returned as a, b sorts to b, a. A row whose story id is
        // not in ids gets index -1 and sorts first.
        return StoryDBHelper.getDao().getStoriesByIds(ids).sortedWith(StoryOrderComparator(ids)).map {
            CacheItem().apply {
                key = it.story?.id
                extra = ImageUrls.getSizedUrl(it.story?.cover, 5)
                label = it.story?.desc
                value = it.story?.name
                // A detail without a story gives null key, label and value, and type 0.
                type = it.story?.type ?: 0
            }
        }.toMutableList()
    }

    override suspend fun getStory(storyId: String): CacheItem? {
        // Returns null when no row exists for storyId.
        return StoryDBHelper.getDao().getStory(storyId)?.let {
            CacheItem().apply {
                key = it.id
                extra = ImageUrls.getSizedUrl(it.cover, 5)
                label = it.desc
                value = it.name
                type = it.type
            }
        }
    }

    class StoryOrderComparator(private val ids: List<String>) : Comparator<StoryDetail> {
        /**
         * Ranks each detail by its id's position in ids, and indexOf is a linear scan per
         * comparison.
         */
        override fun compare(o1: StoryDetail, o2: StoryDetail): Int {
            return compareValues(
                this.ids.indexOf(o1.story?.id),
                this.ids.indexOf(o2.story?.id)
            )
        }

    }
}

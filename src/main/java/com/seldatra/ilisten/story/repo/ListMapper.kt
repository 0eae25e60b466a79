/*
 * Supplies the story list from the local DAO as LiveData and maps each StoryItem to a StoryVo that
 * carries only its id.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import base.common.framework.repository.mapper.BaseMapper
import base.common.story.module.repo.local.dao.StoryListDao
import base.common.story.module.repo.local.entity.StoryItem
import base.common.story.module.vo.StoryVo

class ListMapper : BaseMapper() {
    @Suppress("UNCHECKED_CAST")
    override fun map(data: Any?): Any? {
        // A null list maps to null, and an empty list maps to an empty list.
        val items = data as List<StoryItem>?
        return items?.map {
            StoryVo().also { v ->
                v.id = it.id
            }
        }
    }

    override fun source(): LiveData<Any?> {
        val dao: StoryListDao = StoryRepo.storyDao as StoryListDao
        return dao.query(7) as LiveData<Any?>
    }
}

/*
 * Declares suspend calls that save AudioItem stories and read them back as CacheItem, either one
 * by id or a batch whose list may hold nulls.
 */
package com.seldatra.ilisten.service

import app.cache.model.AudioItem
import app.cache.model.CacheItem
import com.alibaba.android.arouter.facade.template.IProvider

interface IStoryService : IProvider {
    suspend fun saveStories(stories: List<AudioItem>)
    suspend fun getStory(storyId: String): CacheItem?
    suspend fun getStoriesByIds(ids: List<String>): List<CacheItem?>
}

/*
 * On each invoke, returns the LiveData from the story DAO's findStory for the storyId given at
 * construction.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import app.module.story.data.source.local.entity.Story
import com.seldatra.ilisten.story.repo.local.StoryDBHelper

class StoryLiveDataLoader(private val storyId: String, private val force: Boolean) : () -> LiveData<Story> {
    override fun invoke(): LiveData<Story> {
        return StoryDBHelper.instance.storyDao().findStory(storyId)
    }
}

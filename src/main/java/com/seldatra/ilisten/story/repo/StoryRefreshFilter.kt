/*
 * True when force is set, the story is null, or StoryRepo's isPaid, isPlayable or isInvalid check
 * holds.
 */
package com.seldatra.ilisten.story.repo

import app.module.story.data.source.local.entity.Story

class StoryRefreshFilter(private val storyId: String, private val force: Boolean) : (Story?) -> Boolean {
    override fun invoke(story: Story?): Boolean {
        // The null check comes before the StoryRepo checks, so they are only called with a
        // non-null story.
        return (force || story == null || StoryRepo.isPaid(story) || StoryRepo.isPlayable(story) || StoryRepo.isInvalid(story))
    }
}

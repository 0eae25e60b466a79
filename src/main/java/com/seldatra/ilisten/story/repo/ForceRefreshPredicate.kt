/*
 * Decides whether a story must be reloaded: yes when forced, when no cached StoryInfo exists, or
 * when StoryRepo flags it paid, playable or invalid.
 */
package com.seldatra.ilisten.story.repo

import base.common.story.module.repo.local.entity.StoryInfo

class ForceRefreshPredicate(val storyId:String, val force:Boolean) : (StoryInfo?) -> Boolean {
    override fun invoke(data: StoryInfo?): Boolean {
        return this.force
                || data == null
                || StoryRepo.isPaid(data)
                || StoryRepo.isPlayable(data)
                || StoryRepo.isInvalid(data)
    }

}

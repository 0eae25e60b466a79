/*
 * Returns true when the holder is null or its list is null or empty, and false otherwise.
 */
package com.seldatra.ilisten.story.repo

import core.app.listen.story.model.AudioListHolder

object NonEmptyAudioListPredicate {
    fun isValid(holder: AudioListHolder?): Boolean {
        return holder == null || holder.list.isNullOrEmpty()
    }
}

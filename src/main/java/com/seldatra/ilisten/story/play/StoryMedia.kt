package com.seldatra.ilisten.story.play

import com.seldatra.android.player.model.Media

class StoryMedia : Media() {

    var storyId: String? = null

    var chapterId: String? = null

    var position2: Int = 0

    var isFree: Boolean = false

    //标记是否可播放
    var isPlayable: Boolean = false

    var isFavorite: Boolean = false


    /**
     * Reports album as the subtitle, where the base reports the artist.
     */
    override fun subtitle(): String {
        return album
    }

    companion object {
        // mediaId 形如 "a_b"，无 "_" 时第二部分为空
        @JvmStatic
        fun parseMediaId(mediaId: String): Pair<String, String> {
            val list = mediaId.split("_")
            // Only the first two parts are kept, so "a_b_c" gives ("a", "b").
            return if (list.size > 1) Pair(list[0], list[1]) else Pair(mediaId, "")
        }
    }
}

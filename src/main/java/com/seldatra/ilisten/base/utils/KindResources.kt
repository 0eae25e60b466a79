package com.seldatra.ilisten.base.utils

import androidx.annotation.ColorRes
import com.seldatra.ilisten.story.R

/**
 * Theme resources of a content kind: S story, K knowledge, B e-book, C comic, M music,
 * W article. Any other kind (or none) is shown as a story.
 */
object KindResources {

    @ColorRes
    fun colorResId(kind: String?): Int = when (kind) {
        "K" -> R.color.story_theme_color_knowledge
        "B" -> R.color.story_theme_color_ebook
        "C" -> R.color.story_theme_color_comic
        "M" -> R.color.story_theme_color_music
        "W" -> R.color.story_theme_color_article
        else -> R.color.story_theme_color_story
    }
}

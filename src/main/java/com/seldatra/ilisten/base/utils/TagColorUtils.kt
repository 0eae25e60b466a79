package com.seldatra.ilisten.base.utils

import androidx.annotation.ColorRes
import com.seldatra.ilisten.base.R

/**
 * The theme colour of a kind of content, by the colour type a search result carries:
 * 1 knowledge, 2 e-book, 3 comic, 4 music, 5 article, anything else story.
 */
object TagColorUtils {
    @ColorRes
    fun getColorRes(colorType: Int): Int = when (colorType) {
        1 -> R.color.story_theme_color_knowledge
        2 -> R.color.story_theme_color_ebook
        3 -> R.color.story_theme_color_comic
        4 -> R.color.story_theme_color_music
        5 -> R.color.story_theme_color_article
        else -> R.color.story_theme_color_story
    }
}

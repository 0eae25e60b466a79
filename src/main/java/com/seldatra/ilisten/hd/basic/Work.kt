package com.seldatra.ilisten.hd.basic

import diff.DiffItem

/**
 * A work (story) of the basic mode's list, with the chapters of its detail once loaded and its
 * place in the player.
 */
data class Work(
    val id: String,
    val title: String = "",
    val author: String = "",
    val chapterCount: Int = 0,
    val playCount: Int = 0,
    val coverUrl: String = "",
    val chapters: List<Chapter> = emptyList(),
    val playState: PlayState = PlayState.NOT_IN_PLAY_LIST
) : DiffItem() {
    override fun getDiffId(): String = id

    override fun getDiffContent(): String = toString()
}

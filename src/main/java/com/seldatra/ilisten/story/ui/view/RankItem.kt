package com.seldatra.ilisten.story.ui.view

/**
 * A hot-search key shown as a bubble; [weight] (5..9) sets the bubble size.
 */
class RankItem(
    val title: String?,
    val weight: Int,
    private val link: String?,
) : HotSearchItem {
    override fun data(): String? = link

    override fun defaultSearchKey(): String? = title
}

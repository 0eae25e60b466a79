/*
 * Each click on a card, a module's more link or a tab becomes one ExposeLogger debug line, built
 * in the lambda passed to ExposeLogger.d.
 */
package com.seldatra.android.ilisten.panel.trace

import logger.ExposeLogger
import model.ContentVO
import model.ModuleVO
import model.NavTabVO

/**
 * Records clicks on panel cards, modules' "more" links and panel tabs.
 */
object ClickTracker {

    fun trackClick(item: ContentVO) = record("click", item)

    fun trackMoreClick(module: ModuleVO) = record("more", module)

    fun trackTab(tab: NavTabVO) {
        ExposeLogger.d { "tab ${tab.tabId()} ${tab.tabType()} ${tab.title()}" }
    }

    /**
     * Card clicks and more-link clicks share this format: the kind, then the item's diff id, title
     * and link.
     */
    private fun record(kind: String, item: ContentVO) {
        ExposeLogger.d { "$kind ${item.getDiffId()} ${item.title} ${item.link}" }
    }
}

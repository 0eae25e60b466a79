/*
 * Asks the panel's play service, found via PlayerPanel.playServiceOf, for its current media.
 */
package app.story.ui.dialog

import app.cache.model.CacheItem
import com.seldatra.ilisten.story.ui.view.PlayerPanel

suspend fun fetchPlayService(panel: PlayerPanel): CacheItem? {
    return PlayerPanel.playServiceOf(panel).getCurrentMedia()
}

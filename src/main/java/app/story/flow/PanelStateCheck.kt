/*
 * True for a null or empty page, a page with more to load, or a loaded page.
 */
package app.story.flow

import app.story.model.ChapterPage

val PanelStateCheck = { it: ChapterPage? ->
    it?.hasNext == true || it?.items.isNullOrEmpty()
        || (it?.loaded == true)

}

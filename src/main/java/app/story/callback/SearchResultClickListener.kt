/*
 * Opens the prepare route for a clicked search result, passing its id as storyId and "search" as
 * from; a null item does nothing.
 */
package app.story.callback

import app.ResultListener
import app.story.model.ChapterItem
import com.seldatra.ilisten.story.ui.SearchAudioActivity

class SearchResultClickListener(private val activity: SearchAudioActivity): ResultListener {
    override fun onResult(index: Int, data: Any?) {
        val item = data as ChapterItem?
        if (item != null) {
            g.c.a.a.d.a.b().a("/story/prepare")
                .withString("storyId", item.id)
                .withString("from", "search")
                .navigation(activity)
        }
    }
}

/*
 * Reports a delete tap with the item's imageUrl as the word; a null item gives null.
 */
package app.story.ui.listener

import android.view.View
import app.story.model.ImageInfo

class HistoryDeleteClickListener(
    private val owner: SearchHistoryAdapter,
    private val key: ImageInfo?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.listener?.onDelete(key?.imageUrl)
    }

}

/*
 * Forwards a chapter row tap to the listener, but only when the chapter at the captured position
 * exists and has a non-empty id.
 */
package app.story.ui.listener

import android.view.View
import com.seldatra.ilisten.story.ui.adapter.DetailChapterAdapter

class ChapterClickListener(
    private val holder: DetailChapterAdapter.ItemViewHolder,
    private val position: Int,
    private val listener: DetailChapterAdapter.ChapterClickListener?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val chapter = holder.adapter.getItem(position)
        // A missing chapter gives a null id, which counts as empty, so the !! below only sees a
        // chapter.
        if (!chapter?.id.isNullOrEmpty()) {
            listener?.onChapterClick(chapter!!, position)
        }
    }

}

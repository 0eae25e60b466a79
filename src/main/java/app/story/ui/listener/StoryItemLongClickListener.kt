/*
 * Forwards a row tap with the row view and captured position. It does nothing if the holder is
 * unbound or bound to another adapter type.
 */
package app.story.ui.listener

import android.view.View
import com.seldatra.ilisten.story.ui.adapter.StoryListAdapter

class StoryItemLongClickListener(
    private val holder: StoryListAdapter.AudioItemViewHolder,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        (holder.bindingAdapter as? StoryListAdapter)?.listener?.onItemClick(holder.itemView, position)
    }
}

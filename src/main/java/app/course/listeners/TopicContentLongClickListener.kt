/*
 * Forwards a click on a topic content row to the adapter's listener with the row view and the
 * captured position.
 */
package app.course.listeners

import android.view.View
import com.seldatra.android.course.adapter.TopicContentListAdapter

/**
 * 专题内容长按点击监听器
 */
class TopicContentLongClickListener(
    val holder: TopicContentListAdapter.TopicContentItemViewHolder,
    val position: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.itemClickListener?.onRecyclerViewItemClicked(holder.itemView, position)
    }
}

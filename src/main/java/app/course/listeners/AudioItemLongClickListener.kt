/*
 * Forwards a click on an audio row to the adapter's item click listener with the row view and the
 * captured position.
 */
package app.course.listeners

import android.view.View
import com.seldatra.android.course.adapter.VideoListAdapter

/**
 * 音频项长按监听器
 */
class AudioItemLongClickListener(
    val holder: VideoListAdapter.AudioItemViewHolder,
    val position: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.itemClickListener?.onItemClick(holder.itemView, position)
    }
}

/*
 * Looks up the clicked chapter through the holder's bound adapter and notifies the listener only
 * for chapters with a non-empty summary.
 */
package app.course.listeners

import android.view.View
import app.player.config.ProgramInfo
import com.seldatra.android.course.adapter.VideoCourseChapterAdapter

/**
 * 视频章节点击监听器
 */
class VideoChapterClickListener(
    val holder: VideoCourseChapterAdapter.ItemViewHolder,
    val position: Int,
    val listener: VideoCourseChapterAdapter.OnChapterClickListener?
): View.OnClickListener {
    override fun onClick(view: View?) {
        // 获取对应的数据
        val chapter: ProgramInfo? = (holder.bindingAdapter as? VideoCourseChapterAdapter)?.getChapter(position)

        chapter?.let {
            if(!it.summary.isNullOrEmpty()) {
                listener?.onItemClick(it, position)
            }
        }
    }
}

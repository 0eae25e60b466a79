/*
 * Shows a course's chapter list as a RecyclerView of two row kinds: header rows for items whose
 * sequence is 0, and chapter rows for all other items. For each chapter row, the binder asks
 * VideoPlayerManager whether playback is active and compares the chapter's subtitle with the
 * current URL, then picks the selection, play-icon and lock-icon states from that result. The
 * fullScreen flag chooses the chapter row layout only when a holder is created. Row clicks go to a
 * VideoChapterClickListener built with the holder, the bound position and chapterClickListener.
 */
package com.seldatra.android.course.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppInfo
import app.course.listeners.VideoChapterClickListener
import app.player.config.ProgramInfo
import app.course.play.VideoPlayerManager
import com.seldatra.android.course.R
import com.seldatra.ilisten.base.vo.BaseDiffAdapter

/**
 * Items come from BaseDiffAdapter and are replaced through refreshItems.
 */
class VideoCourseChapterAdapter : BaseDiffAdapter<ProgramInfo>() {

    /**
     * Passed into every VideoChapterClickListener when a row is bound, so set it before rows bind.
     */
    var chapterClickListener: OnChapterClickListener? = null
    /**
     * Read only in onCreateViewHolder, so changing it later affects only holders created after the
     * change.
     */
    var fullScreen = false

    /**
     * Returns null for an empty list or any index outside 0..size-1 instead of throwing, so the
     * binders can bail out on a stale position.
     */
    fun getChapter(position: Int): ProgramInfo? {
        return if (items.isEmpty() || position < 0 || position > items.size - 1) {
            null
        } else {
            items[position]
        }
    }

    /**
     * An empty list is ignored, so this call keeps the current rows and cannot clear the list.
     */
    fun refreshItems(items: List<ProgramInfo>) {
        if (items.isEmpty()) return
        updateData(items)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Indexes items directly, so the position must be in range. A sequence of 0 makes the row a
     * header and any other value makes it a chapter.
     */
    override fun getItemViewType(position: Int): Int {
        val chapter = items[position]
        return if (chapter.sequence == 0) {
            TITLE_TYPE
        } else {
            ITEM_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val chapter = getChapter(position) ?: return
            // The chapter name shown is taken from the cover field.
            holder.titleView.text = chapter.cover
            holder.studyCountView.visibility = View.GONE
            // Either branch shows the status text. The locked flag only chooses which string it
            // shows.
            if (chapter.locked) {
                holder.finishStatusView.text =  AppInfo.application.getString(R.string.cos_chapter_finish)
                holder.finishStatusView.visibility = View.VISIBLE
            } else {
                holder.finishStatusView.text = AppInfo.application.getString(R.string.cos_chapter_no_finish)
                holder.finishStatusView.visibility = View.VISIBLE
            }
            val tagIds = chapter.tagIds
            // The time is shown only when tagIds holds exactly two values. For example, [5, 30]
            // becomes "05" and "30" and is formatted into cos_chapter_time with a trailing space,
            // while 12 stays "12". Any other size clears the text.
            if (tagIds != null && tagIds.size == 2) {
                val minute = if (tagIds[0] < 10) {
                    "0${tagIds[0]}"
                } else {
                    "${tagIds[0]}"
                }
                val second = if (tagIds[1] < 10) {
                    "0${tagIds[1]}"
                } else {
                    "${tagIds[1]}"
                }
                val chapterTime = AppInfo.application.getString(R.string.cos_chapter_time)
                holder.timeView.text = String.format(chapterTime, minute, second) + " "
            } else {
                holder.timeView.text = ""
            }
            // 课程是否正在播放
            val isPlaying = VideoPlayerManager.instance.isPlaying()
            val playUrl = VideoPlayerManager.instance.getCurrentUrl()
            val isMatchPlayUrl = chapter.subtitle.equals(playUrl)
            val hasHint = !chapter.hint.isNullOrEmpty()
            // Branch order matters. A chapter whose subtitle matches the current URL while playing
            // gets the selected play icon. One that matches while paused gets the unselected icon
            // only if it has a hint. A matching chapter without a hint falls through to the lock
            // icon.
            when {
                isPlaying && isMatchPlayUrl -> {         //正在播放
                    holder.titleView.isSelected = true
                    holder.lockView.visibility = View.GONE
                    holder.playStatusView.isSelected = true
                    holder.playStatusView.visibility = View.VISIBLE
                    holder.finishStatusView.visibility = View.GONE
                    // This replaces the time text set above, so the playing row shows the
                    // now-playing string instead of its duration.
                    holder.timeView.text = AppInfo.application.getString(R.string.cos_chapter_now_finish)
                    holder.timeView.isSelected = true
                }
                !isPlaying && isMatchPlayUrl && hasHint -> {        //暂停播放
                    holder.titleView.isSelected = true
                    holder.lockView.visibility = View.GONE
                    holder.playStatusView.isSelected = false
                    holder.playStatusView.visibility = View.VISIBLE
                    holder.finishStatusView.visibility = View.GONE
                    holder.timeView.text = AppInfo.application.getString(R.string.cos_chapter_now_finish)
                    holder.timeView.isSelected = true
                }
                // This branch leaves the status and time text as set earlier in this bind.
                hasHint -> {
                    holder.titleView.isSelected = false
                    holder.lockView.visibility = View.GONE
                    holder.playStatusView.isSelected = false
                    holder.playStatusView.visibility = View.VISIBLE
                    holder.timeView.isSelected = false
                }
                else -> {               //显示锁图标
                    holder.titleView.isSelected = false
                    holder.lockView.visibility = View.VISIBLE
                    holder.playStatusView.visibility = View.GONE
                    holder.timeView.isSelected = false
                }
            }
            // A currentIndex of -1 or 2 hides the divider. A value of 0, or any other value, shows
            // it.
            holder.dividerView.visibility = when (chapter.currentIndex) {
                -1 -> View.GONE
                0 -> View.VISIBLE
                2 -> View.GONE
                else -> View.VISIBLE
            }
            // The position is captured at bind time, so the listener sees the position this row
            // had when it was last bound.
            holder.rootView.setOnClickListener(
                VideoChapterClickListener(holder, position, chapterClickListener)
            )
        } else {
            // Every type other than the chapter holder is treated as a header, and the cast throws
            // if that does not hold.
            holder as TitleViewHolder
            val chapter = getChapter(position)
            // A missing chapter or an empty title collapses the header row.
            if (chapter?.title.isNullOrEmpty()) {
                holder.setVisible(View.GONE)
            } else {
                holder.setVisible(View.VISIBLE)
                holder.titleView.text = chapter?.title
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TITLE_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.cos_item_course_title_layout,
                parent,
                false
            )
            TitleViewHolder(itemView)
        } else {
            val view = if (fullScreen) {
                R.layout.cos_item_course_chapter_full_screen_video_layout
            } else {
                R.layout.cos_item_course_chapter_layout
            }
            val itemView = LayoutInflater.from(parent.context).inflate(
                view,
                parent,
                false
            )
            ItemViewHolder(itemView)
        }
    }

    companion object {
        private const val TITLE_TYPE = 1
        private const val ITEM_TYPE = 2
    }

    /**
     * Callback for a chapter row click, taking the chapter and its position.
     */
    interface OnChapterClickListener {
        fun onItemClick(chapter: ProgramInfo, position: Int)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView = itemView.findViewById<View>(R.id.root_view)
        val cosDetailArea = itemView.findViewById<View>(R.id.cos_detail_area)
        var titleView: TextView = itemView.findViewById(R.id.chapter_name_tv)
        var timeView: TextView = itemView.findViewById(R.id.chapter_time_tv)
        var studyCountView: TextView = itemView.findViewById(R.id.chapter_study_count_tv)
        var finishStatusView: TextView = itemView.findViewById(R.id.chapter_study_finish_status_tv)
        var playStatusView: ImageView = itemView.findViewById(R.id.play_status_iv)
        var lockView: ImageView = itemView.findViewById(R.id.lock_iv)
        var dividerView = itemView.findViewById<View>(R.id.diver)
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.chapter_title_tv)

        /**
         * Besides setting visibility, it sets the size to 0×0 when hidden and
         * MATCH_PARENT×WRAP_CONTENT when shown, so a hidden header takes no space. Assigning
         * layoutParams back triggers a new layout.
         */
        fun setVisible(visibility: Int) {
            itemView.visibility = visibility
            val params = itemView.layoutParams
            if (visibility == View.VISIBLE) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                params.width = 0
                params.height = 0
            }
            itemView.layoutParams = params
        }
    }

}

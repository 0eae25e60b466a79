/*
 * Renders a course's PlayItem list as title rows and chapter rows, choosing the row kind from each
 * item's position field. Chapter rows read PlayerManager at bind time to decide the play, lock and
 * highlight state. They also take a rounded background from item.progress, so that runs of rows
 * form grouped cards. Taps on the play icon, lock icon or detail area go to the
 * ChapterActionListener set by the owner, and the rows come from BaseDiffAdapter's items list.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.AppInfo
import app.story.model.PlayItem
import app.player.playback.PlayerManager
import com.seldatra.ilisten.base.vo.BaseDiffAdapter
import com.seldatra.ilisten.story.R

class CourseChapterAdapter : BaseDiffAdapter<PlayItem>() {
    var listener: ChapterActionListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    // 1：标题，2：章节
    override fun getItemViewType(position: Int): Int {
        // The row kind depends on the item's own position field, not on the adapter position, so
        // any item whose position is 0 becomes a title row wherever it sits in the list.
        return if (items[position].position == 0) {
            1
        } else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val context = parent.context
        if (viewType == 1) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.sty_item_course_title_layout, parent, false)
            holder = TitleViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.sty_item_course_chapter_layout, parent, false)
            holder = ItemViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(getItem(position), listener, position)
        } else {
            (holder as TitleViewHolder).titleView.text = getItem(position)?.storyId
        }
    }

    /**
     * Returns null for an empty list, a negative position or one past the end, so click handlers
     * can look up a position at tap time without an exception.
     */
    fun getItem(position: Int): PlayItem? {
        return if (items.isNotEmpty() && position >= 0 && position <= items.size - 1) {
            items[position]
        } else null
    }

    /**
     * bind passes the adapter position as action, and sets playLocked to true only for taps on the
     * lock icon.
     */
    interface ChapterActionListener {
        fun onChapterAction(chapterItem: PlayItem?, action: Int, playLocked: Boolean)
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView

        init {
            titleView = itemView.findViewById(R.id.chapter_title_tv)
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView: View
        var detailArea: View
        var nameView: TextView
        var timeView: TextView
        var studyCountView: TextView
        var finishStatusView: TextView
        var statusTagView: ImageView
        var playStatusView: ImageView
        var lockView: ImageView
        var diverView: View

        init {
            rootView = itemView.findViewById(R.id.root_view)
            detailArea = itemView.findViewById(R.id.cos_detail_area)
            nameView = itemView.findViewById(R.id.chapter_name_tv)
            timeView = itemView.findViewById(R.id.chapter_time_tv)
            studyCountView = itemView.findViewById(R.id.chapter_study_count_tv)
            finishStatusView = itemView.findViewById(R.id.chapter_study_finish_status_tv)
            statusTagView = itemView.findViewById(R.id.chapter_study_status_tag_iv)
            playStatusView = itemView.findViewById(R.id.play_status_iv)
            lockView = itemView.findViewById(R.id.lock_iv)
            diverView = itemView.findViewById(R.id.diver)
        }

        fun bind(item: PlayItem?, listener: ChapterActionListener?, position: Int) {
            if (item == null) {
                return
            }
            nameView.text = item.author
            // Counts above zero fill the sty_cos_chapter_study_count format with status and append
            // a trailing space; zero or negative hides the view.
            if (item.status > 0) {
                studyCountView.visibility = View.VISIBLE
                studyCountView.text = String.format(
                    AppInfo.application.getString(R.string.sty_cos_chapter_study_count), item.status
                ) + " "
            } else {
                studyCountView.visibility = View.GONE
            }
            // paid takes priority and shows both the finish text and the finish tag; otherwise
            // finished alone shows the last-study tag, and the finish text stays hidden.
            if (item.paid) {
                finishStatusView.visibility = View.VISIBLE
                statusTagView.visibility = View.VISIBLE
                statusTagView.setImageResource(R.drawable.ic_cos_study_finish_tag)
            } else {
                finishStatusView.visibility = View.GONE
                if (item.finished) {
                    statusTagView.visibility = View.VISIBLE
                    statusTagView.setImageResource(R.drawable.ic_sty_cos_last_study_tag)
                } else {
                    statusTagView.visibility = View.GONE
                }
            }
            val tags = item.tagIds
            // tagIds is read as minutes and seconds, each padded to two digits, so [3, 45] gives
            // "03" and "45" for the sty_cos_chapter_time format. Any other length leaves timeView
            // unchanged.
            if (tags != null && tags.size == 2) {
                val min = if (tags[0] < 10) {
                    "0${tags[0]}"
                } else {
                    tags[0].toString()
                }
                val seconds = if (tags[1] < 10) {
                    "0${tags[1]}"
                } else {
                    tags[1].toString()
                }
                timeView.text = String.format(
                    AppInfo.application.getString(R.string.sty_cos_chapter_time), min, seconds
                ) + " "
            }

            // 播放状态
            val isPlaying = PlayerManager.isPlaying()
            val media = PlayerManager.getCurrentMedia()
            val curChapterId = media?.chapterId

            // 10：正在播，11：未播带授权，12：未播没授权
            val playTip = if (isPlaying && item.storyName.equals(curChapterId)) {
                10
            } else if (!item.cover.isNullOrEmpty()) {
                11
            } else {
                12
            }
            when (playTip) {
                10 -> {
                    nameView.isSelected = true
                    lockView.visibility = View.GONE
                    playStatusView.isSelected = true
                    playStatusView.visibility = View.VISIBLE
                }
                11 -> {
                    nameView.isSelected = false
                    lockView.visibility = View.GONE
                    playStatusView.isSelected = false
                    playStatusView.visibility = View.VISIBLE
                }
                // In the locked case the play icon is hidden and the lock icon shown, so only a
                // lock tap can send playLocked true.
                12 -> {
                    nameView.isSelected = false
                    lockView.visibility = View.VISIBLE
                    playStatusView.visibility = View.GONE
                }
            }
            // 按位置选择圆角背景
            when (item.progress) {
                -1 -> {
                    // progress -1 marks a single-row group with all corners rounded. 0 is the
                    // first row (top rounded, divider shown), 2 is the last (bottom rounded, no
                    // divider), and any other value is a middle row with square corners and a
                    // divider.
                    rootView.background =
                        ContextCompat.getDrawable(AppInfo.application, R.drawable.sty_cos_shape_gray_rectangle_round)
                    diverView.visibility = View.GONE
                }
                0 -> {
                    rootView.background =
                        ContextCompat.getDrawable(AppInfo.application, R.drawable.sty_cos_shape_gray_rectangle_top_round)
                    diverView.visibility = View.VISIBLE
                }
                2 -> {
                    rootView.background =
                        ContextCompat.getDrawable(AppInfo.application, R.drawable.sty_cos_shape_gray_rectangle_bottom_round)
                    diverView.visibility = View.GONE
                }
                else -> {
                    rootView.background =
                        ContextCompat.getDrawable(AppInfo.application, R.drawable.sty_cos_shape_gray_rectangle)
                    diverView.visibility = View.VISIBLE
                }
            }

            // Listeners are set again on every bind and capture this bind's position; getItem
            // reads the list at tap time and gives null if that position is no longer valid.
            playStatusView.setOnClickListener {
                listener?.onChapterAction(getItem(position), position, false)
            }
            lockView.setOnClickListener {
                listener?.onChapterAction(getItem(position), position, true)
            }
            detailArea.setOnClickListener {
                listener?.onChapterAction(getItem(position), position, false)
            }
        }
    }
}

/*
 * Lists ChapterRecord rows and marks the row the player is on. updatePlayingIndex matches the
 * current media's chapterId against each chapter's title and stores that index along with the
 * media type. onBindViewHolder then combines the index, PlayerManager's playing flag and each
 * item's vipTip to choose one of four visual states. Callers fill chapters, call
 * updatePlayingIndex when playback changes, and then notify the adapter so rows are rebound; row
 * taps go to the ChapterClickListener.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.player.format.TimeFormatter
import app.common.AppConstants
import app.story.model.ChapterRecord
import app.player.playback.PlayerManager
import com.seldatra.ilisten.story.R

class DetailChapterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: ChapterClickListener? = null
    val chapters: MutableList<ChapterRecord> = ArrayList()
    /**
     * Index in chapters of the row matching the current media, or -1 when none matched. Only
     * updatePlayingIndex changes it, so it can lag behind edits to chapters until that method runs
     * again.
     */
    private var playingIndex = -1
    /**
     * Taken from the current media's position2, or 0 when there is no media; values 1 and 2 allow
     * the locked-chapter label in state 2.
     */
    private var mediaType = 0

    init {
        // Runs ARouter injection on this instance when it is constructed.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this)
    }

    /**
     * Refreshes playingIndex and mediaType from PlayerManager without notifying the adapter. With
     * no media or an empty chapterId it returns early and keeps the previous playingIndex, though
     * mediaType is already updated. Otherwise the first chapter whose title equals chapterId wins:
     * titles [a, b, b] with chapterId b give 1, and no match gives -1.
     */
    fun updatePlayingIndex() {
        val isPlaying = PlayerManager.isPlaying()
        val tmpMedia = PlayerManager.getCurrentMedia()
        mediaType = tmpMedia?.position2 ?: 0
        if (tmpMedia == null || TextUtils.isEmpty(tmpMedia.chapterId)) {
            return
        }
        var tmpIndex = -1
        var i = 0
        for (item in chapters) {
            if (item.title == tmpMedia.chapterId) {
                tmpIndex = i
                break
            }
            i++
        }
        playingIndex = tmpIndex
    }

    /**
     * Returns null for an empty list or an out-of-range position, which the click handler relies
     * on at tap time.
     */
    fun getItem(position: Int): ChapterRecord? {
        return if (chapters.isNotEmpty() && position >= 0 && position <= chapters.size - 1) {
            chapters[position]
        } else null
    }

    override fun getItemCount(): Int {
        return chapters.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.story_item_detail_chapter, viewGroup, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is ItemViewHolder) {
            val holder: ItemViewHolder = viewHolder
            val item = getItem(i)
            val listener = listener
            if (item != null) {
                item.hashCode()
                holder.titleView?.setText(item.url)
                // A null price is shown as zero duration; otherwise price is converted to Long and
                // formatted by TimeFormatter.
                holder.audioTimesView?.setText(
                    TimeFormatter.format(if (item.price == null) 0L else item.price!!.toLong())
                )
                holder.dmTimesView?.setText(
                    holder.dmTimesView?.context?.getString(R.string.sty_play_dm_total, item.timestamp)
                )

                // ui 状态
                // 0:正在播, 1:已暂停, 2:可播没播放, 3:禁播无操作
                val isPlaying = PlayerManager.isPlaying()
                val mediaPosition = playingIndex
                val vipTip = item.vipTip
                // The playing row is checked first, and a paused playing row needs a non-empty
                // vipTip to keep its highlight. For example, when i equals playingIndex, the
                // player is paused and vipTip is empty, the first two branches fail and the third
                // also needs vipTip, so the row falls to 3 and is drawn disabled.
                val uiType = if (i == mediaPosition && isPlaying) {
                    0
                } else if (i == mediaPosition && !isPlaying && !vipTip.isNullOrEmpty()) {
                    1
                } else if (!vipTip.isNullOrEmpty()) {
                    2
                } else {
                    3
                }
                when (uiType) {
                    // States 0 and 1 set exactly the same flags, so playing rows and paused rows
                    // are configured alike here.
                    0 -> {
                        holder.titleView?.setEnabled(true)
                        holder.titleView?.setSelected(true)
                        holder.audioTimesView?.setEnabled(true)
                        holder.audioTimesView?.setSelected(true)
                        holder.dmTimesView?.setEnabled(true)
                        holder.dmTimesView?.setSelected(true)
                        holder.authView?.setVisibility(View.INVISIBLE)
                        holder.authView?.setSelected(true)
                        holder.stateIcon?.setVisibility(View.VISIBLE)
                        holder.stateIcon?.setEnabled(true)
                    }
                    1 -> {
                        holder.titleView?.setEnabled(true)
                        holder.titleView?.setSelected(true)
                        holder.audioTimesView?.setEnabled(true)
                        holder.audioTimesView?.setSelected(true)
                        holder.dmTimesView?.setEnabled(true)
                        holder.dmTimesView?.setSelected(true)
                        holder.authView?.setVisibility(View.INVISIBLE)
                        holder.authView?.setSelected(true)
                        holder.stateIcon?.setVisibility(View.VISIBLE)
                        holder.stateIcon?.setEnabled(true)
                    }
                    2 -> {
                        holder.titleView?.setEnabled(true)
                        holder.titleView?.setSelected(false)
                        holder.audioTimesView?.setEnabled(true)
                        holder.audioTimesView?.setSelected(false)
                        holder.dmTimesView?.setEnabled(true)
                        holder.dmTimesView?.setSelected(false)
                        // The auth label appears only for media types 1 or 2 on locked items, and
                        // its text is set each time it is shown.
                        if (mediaType == 1 || mediaType == 2) {
                            if (item.locked) {
                                holder.authView?.setText(holder.authView?.context?.getString(R.string.sty_play_auth_exper))
                                holder.authView?.setVisibility(View.VISIBLE)
                            } else {
                                holder.authView?.setVisibility(View.INVISIBLE)
                            }
                        } else {
                            holder.authView?.setVisibility(View.INVISIBLE)
                        }
                        holder.authView?.setSelected(false)
                        holder.stateIcon?.setVisibility(View.INVISIBLE)
                    }
                    else -> {
                        // Both the enabled and the selected flags are cleared here.
                        holder.titleView?.setEnabled(false)
                        holder.titleView?.setSelected(false)
                        holder.audioTimesView?.setEnabled(false)
                        holder.audioTimesView?.setSelected(false)
                        holder.dmTimesView?.setEnabled(false)
                        holder.dmTimesView?.setSelected(false)
                        holder.authView?.setVisibility(View.INVISIBLE)
                        holder.authView?.setSelected(false)
                        holder.stateIcon?.setVisibility(View.VISIBLE)
                        holder.stateIcon?.setEnabled(false)
                    }
                }
                // The lambda captures i, and getItem reads chapters again when the row is tapped,
                // handing null to the listener if i is then out of range.
                holder.itemView.setOnClickListener {
                    listener?.onChapterClick(getItem(i), i)
                }
                // The danmaku count is shown only when AppConstants.dmkOpen is 1; this is
                // re-checked on every bind.
                if (AppConstants.dmkOpen == 1) {
                    holder.dmTimesView?.setVisibility(View.VISIBLE)
                } else {
                    holder.dmTimesView?.setVisibility(View.GONE)
                }
            }
        }
    }

    interface ChapterClickListener {
        fun onChapterClick(chapter: ChapterRecord?, position: Int)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * All views are nullable and every access uses safe calls, so a layout lacking one of
         * these ids skips that view instead of crashing.
         */
        var stateIcon: ImageView?
        var titleView: TextView?
        var authView: TextView?
        var audioTimesView: TextView?
        var dmTimesView: TextView?

        init {
            stateIcon = itemView.findViewById(R.id.chp_state)
            titleView = itemView.findViewById(R.id.chp_title)
            dmTimesView = itemView.findViewById(R.id.chp_dm_times)
            authView = itemView.findViewById(R.id.chp_auth)
            audioTimesView = itemView.findViewById(R.id.chp_audio_times)
        }
    }
}

/*
 * Shows a story's chapter list with two row kinds: group headers that show only a name, and
 * chapter rows with title, duration, free or audition badge, listening progress and a play-state
 * icon. getItemViewType picks the kind from isGroup, and onCreateViewHolder inflates the matching
 * binding. Chapter rows read two adapter fields when bound or tapped: selectedChapterId marks the
 * current chapter, and clickListener receives the tapped entry. Changing selectedChapterId alters
 * a row's look only on its next bind.
 */
package com.seldatra.ilisten.story.ui.adapter

import chapter.ChapterData
import chapter.ChapterEntry
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import ext.clickWithTrigger
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StoryDetailChaptersListItemGroupBinding
import com.seldatra.ilisten.story.databinding.StyDetailFragmentChaptersItemBinding

/**
 * 章节列表
 */
class StoryDetailChapterAdapter : BaseListAdapter<ChapterEntry>() {
    /**
     * onCreateViewHolder treats any view type other than viewTypeGroup as a chapter row.
     */
    val viewTypeGroup = 0
    val viewTypeChapter = 1

    /**
     * Read at tap time, so setting or clearing it later also applies to rows already bound; when
     * it is null, taps do nothing.
     */
    internal var clickListener: OnChapterClickListener? = null

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.isGroup()) {
            viewTypeGroup
        } else {
            viewTypeChapter
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<ChapterEntry> {
        val vh = if (viewType == viewTypeGroup) {
            val binding = StoryDetailChaptersListItemGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            GroupVH(binding)
        } else {
            val binding = StyDetailFragmentChaptersItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ChapterVH(binding)
        }

        return vh
    }

    fun setOnChapterClickListener(listener: OnChapterClickListener?): StoryDetailChapterAdapter {
        clickListener = listener
        return this
    }

    internal var selectedChapterId: String? = null

    /**
     * Only stores the id; rows compare against it when they next bind.
     */
    fun selectChapter(chapterId: String?) {
        selectedChapterId = chapterId
    }

    inner class ChapterVH(private val binding: StyDetailFragmentChaptersItemBinding) :
        BaseBindingVH<ChapterEntry>(binding) {
        override fun bind2(item: ChapterEntry) {
            binding.root.tag = item

            binding.tvTitle.text = item.name().orEmpty()
            // A trailing space is always appended, so a null duration shows as a single space.
            binding.tvTime.text = "${item.durationText().orEmpty()} "

            val isFree = item.isFree()
            binding.ivLoginFree.isVisible = isFree
            // Shown only for non-free chapters that have a positive audition length and allow
            // audition, so it never appears together with the free badge.
            binding.tvAudition.isVisible =
                !isFree && item.auditionLength() > 0 && item.canAudition()

            // 播放进度
            when {
                // Order matters: a finished chapter with progress 40 shows the finish text, not
                // the progress text. The else branch clears any text left over from a recycled
                // row.
                item.isFinished() -> {
                    binding.txtPlayProgress.setText(R.string.story_chapter_finish)
                }

                item.progress() > 0 -> {
                    binding.txtPlayProgress.text =
                        itemView.context.getString(R.string.story_chapter_progress, item.progress())
                }

                else -> {
                    binding.txtPlayProgress.text = ""
                }
            }

            bindPlayStatus(item, isFree)

            binding.root.clickWithTrigger {
                clickListener?.onChapterClick(item)
            }
        }

        /**
         * Free chapters use only the selection match and hide the icon. Other chapters take their
         * icon and title flags from playState, and any unlisted state uses the disable icon with
         * the selection match.
         */
        fun bindPlayStatus(item: ChapterEntry, isFree: Boolean) {
            val iv = binding.ivPlayStatus
            val tv = binding.tvTitle

            // A null or empty selectedChapterId selects no row, even one whose own id is empty.
            val selected: Boolean = selectedChapterId?.isNotEmpty() == true &&
                    item.chapterId() == selectedChapterId

            if (isFree) {
                tv.isChecked = selected
                tv.isSelected = selected
                tv.paint.isFakeBoldText = false

                // Invisible rather than gone, so the icon keeps its space.
                iv.isInvisible = true
                return
            } else {
                iv.isInvisible = false
            }

            val iconRes: Int
            when (item.playState()) {
                0 -> {
                    iconRes = R.drawable.icon_detail_chapter_play
                    tv.isChecked = true
                    tv.isSelected = false
                    tv.paint.isFakeBoldText = false
                }

                1 -> {
                    iconRes = R.drawable.icon_detail_chapter_play
                    tv.isChecked = false
                    tv.isSelected = true
                    tv.paint.isFakeBoldText = false
                }

                2 -> {
                    iconRes = R.drawable.icon_detail_chapter_pause
                    tv.isChecked = true
                    tv.isSelected = true
                    tv.paint.isFakeBoldText = true
                }

                3 -> {
                    iconRes = R.drawable.icon_detail_chapter_play
                    tv.isChecked = true
                    tv.isSelected = true
                    tv.paint.isFakeBoldText = true
                }

                else -> {
                    iconRes = R.drawable.icon_detail_chapter_disable
                    tv.isChecked = selected
                    tv.isSelected = selected
                    tv.paint.isFakeBoldText = false
                }
            }

            // imageTintList needs API 21, so below that no tint is set. Only state 1 is tinted,
            // and the tint is reset to null otherwise so a recycled icon loses it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv.imageTintList = if (item.playState() == 1) {
                    ColorStateList.valueOf(Color.parseColor("#C0C0CC"))
                } else {
                    null
                }
            }
            iv.setImageResource(iconRes)
        }
    }

    inner class GroupVH(private val binding: StoryDetailChaptersListItemGroupBinding) :
        BaseBindingVH<ChapterEntry>(binding)
    {
        override fun bind2(item: ChapterEntry) {
            binding.bodyView.text = item.name()
        }
    }

    interface OnChapterClickListener {
        fun onChapterClick(chapter: ChapterData)
    }
}

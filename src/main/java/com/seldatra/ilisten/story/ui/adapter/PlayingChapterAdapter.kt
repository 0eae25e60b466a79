/*
 * Shows a story's chapter list, one row per ChapterEntry, with title, play count, an optional
 * danmaku count and a look driven by download state. Each row is an inner ItemViewHolder so it can
 * read the adapter's items, itemCount, listener and danmakuEnabled. bind2 fills the texts, then
 * updateState sets enabled, selected and visibility flags from downloadState, isLoginFree,
 * authType and canTrial. Clicks pass through ClickDebouncer and reach ChapterClickListener only
 * for rows with a non-empty chapterId.
 */
package com.seldatra.ilisten.story.ui.adapter

import chapter.ChapterData
import chapter.ChapterEntry

import android.view.View
import android.view.ViewGroup

import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH3
import com.seldatra.ilisten.base.utils.ClickDebouncer
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.service.IDanmakuService
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StoryItemDetailChapterBinding

import router.RouterHelper

/**
 * listener may be null; rows then still bind, but clicks do nothing.
 */
class PlayingChapterAdapter(val listener: ChapterClickListener?) : BaseListAdapter<ChapterEntry>() {

    /**
     * Read once when the adapter is created, and a missing service or settings counts as disabled.
     * bind2 reads it on every bind, so changing it affects only rows bound afterwards.
     */
    var danmakuEnabled: Boolean =
        RouterHelper.getService(IDanmakuService::class.java)?.settings?.isEnabled == true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<ChapterEntry> {
        return ItemViewHolder(parent)
    }

    inner class ItemViewHolder(parent: ViewGroup)
        : BaseBindingVH3<ChapterEntry, StoryItemDetailChapterBinding>(parent, StoryItemDetailChapterBinding::inflate) {

        init {
            ClickDebouncer.setOnClick(itemView) {
                // A negative layoutPosition means the holder is not currently laid out, so there
                // is no item to look up.
                if (layoutPosition < 0) return@setOnClick
                val item = getItem(layoutPosition)
                if (item?.chapterId?.isNotEmpty() == true) {
                    // The ChapterEntry is passed where ChapterData is expected, together with the
                    // position it had at click time.
                    listener?.onChapterClick(item, layoutPosition)
                }
            }
        }

        override fun bind2(item: ChapterEntry) {
            binding2.title.text = item.title
            // 音频播放次数
            binding2.audioTimes.text = item.playTimes

            updateState(item)

            // 弹幕信息
            if (danmakuEnabled && item.danmakuCount != 0L) {
                val text = itemView.context.getString(R.string.sty_play_dm_total, item.danmakuCount)
                binding2.dmTimes.text = text
                binding2.dmTimes.visibility = View.VISIBLE
            } else {
                binding2.dmTimes.visibility = View.GONE
            }

            // Only the last row hides its divider, and INVISIBLE keeps the row's height. For
            // example, with itemCount 5 the divider is hidden at position 4 only.
            binding2.line.visibility = if (this.layoutPosition >= itemCount - 1) View.INVISIBLE else View.VISIBLE
        }

        /**
         * States 2 and 3 get the same selected look with the state view shown and enabled. States
         * 0 and 1 get an unselected look with optional badges. Any other value gets a disabled
         * look with the state view shown but disabled.
         */
        private fun updateState(entry: ChapterEntry) {
            val lock = entry.isLoginFree
            val st = entry.downloadState
            when (st) {
                2 -> {
                    binding2.title.isEnabled = true
                    binding2.title.isSelected = true
                    binding2.audioTimes.isEnabled = true
                    binding2.audioTimes.isSelected = true
                    binding2.dmTimes.isEnabled = true
                    binding2.dmTimes.isSelected = true

                    binding2.auth.visibility = View.INVISIBLE
                    // 限免图标
                    binding2.loginFreeIcon.visibility = View.GONE

                    binding2.auth.isSelected = true
                    binding2.state.visibility = View.VISIBLE
                    binding2.state.isEnabled = true
                }
                3 -> {
                    binding2.title.isEnabled = true
                    binding2.title.isSelected = true
                    binding2.audioTimes.isEnabled = true
                    binding2.audioTimes.isSelected = true
                    binding2.dmTimes.isEnabled = true
                    binding2.dmTimes.isSelected = true
                    binding2.auth.visibility = View.INVISIBLE
                    // 限免图标
                    binding2.loginFreeIcon.visibility = View.GONE
                    binding2.auth.isSelected = true
                    binding2.state.visibility = View.VISIBLE
                    binding2.state.isEnabled = true
                }
                0,
                1 -> {
                    binding2.title.isEnabled = true
                    binding2.title.isSelected = false
                    binding2.audioTimes.isEnabled = true
                    binding2.audioTimes.isSelected = false
                    binding2.dmTimes.isEnabled = true
                    binding2.dmTimes.isSelected = false
                    // The login-free icon takes precedence over the trial label, so a login-free
                    // entry that could also be trialled shows only the icon.
                    if (lock) {
                        binding2.loginFreeIcon.visibility = View.VISIBLE
                        binding2.auth.visibility = View.INVISIBLE
                    } else if ((entry.authType == 1 || entry.authType == 2) && entry.canTrial) {
                        binding2.auth.text = binding2.auth.context?.getString(R.string.sty_play_auth_exper)
                        binding2.auth.visibility = View.VISIBLE
                        // 限免图标
                        binding2.loginFreeIcon.visibility = View.GONE
                    } else {
                        binding2.auth.visibility = View.INVISIBLE
                        // 限免图标
                        binding2.loginFreeIcon.visibility = View.GONE
                    }
                    binding2.auth.isSelected = false
                    // Hidden with INVISIBLE rather than GONE, so the row keeps the space the state
                    // view takes in the other branches.
                    binding2.state.visibility = View.INVISIBLE
                }
                else -> {
                    // Unlisted states, including negative values, disable the three text views and
                    // show the state view in its disabled form.
                    binding2.title.isEnabled = false
                    binding2.audioTimes.isEnabled = false
                    binding2.dmTimes.isEnabled = false
                    binding2.auth.visibility = View.INVISIBLE
                    // 限免图标
                    binding2.loginFreeIcon.visibility = View.GONE
                    binding2.state.visibility = View.VISIBLE
                    binding2.state.isEnabled = false
                }
            }
        }
    }

    /**
     * Called only from the row click handler, after the debounce, position and chapterId checks
     * have passed.
     */
    interface ChapterClickListener {
        fun onChapterClick(chapter: ChapterData, position: Int)
    }
}

/*
 * Renders one ranked list of at most ten entries, with a layout chosen by position. Entry 0 is a
 * header with a banner and an optional "more" link, entries 1 and 2 get crowns and subtitles, and
 * the rest are numbered rows. getItemViewType returns the position itself, so getLayoutRes and
 * bindViewItem branch on the same index. Clicks go to the shared ClickListener and are logged
 * through ClickTracker.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ClickTracker
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ModuleVO
import vo.SquareVO
import ext.clickWithTrigger
import com.seldatra.ilisten.base.utils.loadImage

class LeaderboardItemAdapter(
    private val moduleIndex: Int,
    private val module: ModuleVO?,
    listener: ClickListener
) : BaseRecyclerAdapter<SquareVO>(listener = listener) {

    /**
     * Caps the list at ten: 15 items report 10, and 4 items report 4.
     */
    override fun getItemCount(): Int {
        return super.getItemCount().let {
            if (it > 9) 10 else it
        }
    }

    /**
     * Each position is its own view type, so a holder is only reused at the same rank and its
     * layout always matches the bind branch.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            0 -> R.layout.panel_item_leaderboard_item_1
            1, 2 -> R.layout.panel_item_leaderboard_item_2
            else -> R.layout.panel_item_leaderboard_item_3
        }
    }

    override fun bindViewItem(holder: BaseVH<SquareVO>, position: Int, vo: SquareVO) {
        super.bindViewItem(holder, position, vo)
        when (position) {
            0 -> bindTopItem(holder, vo)
            1, 2 -> bindCrownItem(holder, position, vo)
            else -> bindRankItem(holder, position, vo)
        }
    }

    private fun bindTopItem(holder: BaseVH<SquareVO>, moduleItem: SquareVO) {
        (holder.findView(R.id.ivTop) as ImageView?)?.let {
            // Cycles through three banners by module index: 0, 3 and 6 get bg_1, 1 gets bg_2, and
            // 5 gets bg_3.
            val res = when (moduleIndex % 3) {
                1 -> R.drawable.panel_bg_leaderboard_2
                2 -> R.drawable.panel_bg_leaderboard_3
                else -> R.drawable.panel_bg_leaderboard_1
            }
            it.setImageResource(res)
        }
        (holder.findView(R.id.ivCover1) as ImageView?)?.let {
            it.loadImage(moduleItem.cover)
        }
        (holder.findView(R.id.tvTitle1) as TextView?)?.let {
            it.text = moduleItem.title
        }
        // In the header layout only the crown image takes the click, not the whole row.
        bindClick(holder.findView(R.id.ivCrown1), moduleItem)

        // 更多
        bindMoreButton(holder)
    }

    private fun bindMoreButton(holder: BaseVH<SquareVO>) {
        // A null module, or one with an empty link or subtitle, falls through to the hide step.
        // Otherwise the early return keeps the view shown.
        module?.takeIf {
            it.link.length > 0 && it.subTitle.length > 0
        }?.let { moreModule ->
            (holder.findView(R.id.tvMore) as TextView?)?.let { tv ->
                tv.text = moreModule.subTitle
                tv.clickWithTrigger {
                    getListener().onLinkClick(it, moreModule.link)
                    ClickTracker.trackMoreClick(moreModule)
                }
                tv.isVisible = true
                return
            }
        }
        // 不满足条件时隐藏
        holder.findView<View>(R.id.tvMore)?.let {
            it.isGone = true
        }
    }

    private fun bindCrownItem(holder: BaseVH<SquareVO>, position: Int, moduleItem: SquareVO) {
        (holder.findView(R.id.ivCrown2) as ImageView?)?.let {
            // Position 1 gets the second-place crown and position 2 the third.
            val res = if (position == 1) {
                R.drawable.panel_ic_leaderboard_crown_2
            } else {
                R.drawable.panel_ic_leaderboard_crown_3
            }
            it.setImageResource(res)
        }
        (holder.findView(R.id.ivCover2) as ImageView?)?.let {
            it.loadImage(moduleItem.cover)
        }
        (holder.findView(R.id.tvTitle2) as TextView?)?.let {
            it.text = moduleItem.title
        }
        (holder.findView(R.id.tvSubtitle2) as TextView?)?.let {
            it.text = moduleItem.subTitle
        }
        bindClick(holder.itemView, moduleItem)
    }

    private fun bindRankItem(holder: BaseVH<SquareVO>, position: Int, moduleItem: SquareVO) {
        (holder.findView(R.id.tvTitle3) as TextView?)?.let {
            it.text = moduleItem.title
        }
        (holder.findView(R.id.tvCrown3) as TextView?)?.let {
            // Ranks are one-based: position 3 shows "4".
            it.text = (position + 1).toString()
        }

        bindClick(holder.itemView, moduleItem)
    }

    private fun bindClick(view: View?, moduleItem: SquareVO) {
        //点击
        view?.let {
            it.clickWithTrigger {
                getListener().onItemClick(it, moduleItem)
                ClickTracker.trackClick(moduleItem)
            }
        }
    }

}

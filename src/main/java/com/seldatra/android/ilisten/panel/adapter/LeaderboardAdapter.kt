/*
 * Shows each leaderboard module as one card whose inner vertical list is a LeaderboardItemAdapter
 * built from that module's items. The card's adapter position is passed down as the module index,
 * which picks the card's banner background.
 */
package com.seldatra.android.ilisten.panel.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ModuleVO
import vo.SquareVO

class LeaderboardAdapter(
    listener: ClickListener
) : BaseRecyclerAdapter<ModuleVO>(R.layout.panel_item_leaderboard_item, listener) {

    override fun bindViewItem(holder: BaseVH<ModuleVO>, position: Int, vo: ModuleVO) {
        super.bindViewItem(holder, position, vo)
        //数据
        if (vo.items.isNotEmpty()) {
            (holder.findView(R.id.recyclerView) as RecyclerView?)?.let { rvList ->
                rvList.layoutManager = LinearLayoutManager(rvList.context)
                // A new inner adapter is created on every bind that has items, and it replaces
                // whatever adapter the recycled card held.
                val itemAdapter = LeaderboardItemAdapter(position, vo, getListener())
                itemAdapter.submitList(vo.items as List<SquareVO>) {
                    rvList.scrollToPosition(0)
                }
                rvList.adapter = itemAdapter
            }
        }
    }

}

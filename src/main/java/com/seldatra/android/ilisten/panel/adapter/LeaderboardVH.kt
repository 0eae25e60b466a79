/*
 * Holds a leaderboard module: a title above a grid of cards, each drawn by LeaderboardAdapter. The
 * constructor sets the grid spacing and attaches two exposure handlers to the item view's tags.
 * bindItem stores the ModuleVO in itemView.tag, and both handlers read it back from the view they
 * are given.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ExposeCallback
import com.seldatra.android.ilisten.panel.trace.ExposeTracker
import com.seldatra.android.ilisten.panel.trace.RecyclerViewExposeUtil
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ModuleVO

class LeaderboardVH(itemView: View, listener: ClickListener) : WithTitleVH(itemView, listener) {
    private val moduleSpace: Int by lazy { itemView.context.resources.getDimensionPixelOffset(R.dimen.panel_module_l_r_space) }
    private val cardLrSpace: Int by lazy { itemView.context.resources.getDimensionPixelSize(R.dimen.panel_card_l_r_space) }
    private val cardTbSpace: Int by lazy { itemView.context.resources.getDimensionPixelSize(R.dimen.panel_card_t_b_space) }

    init {
        val recyclerView = findView(R.id.recyclerView) as RecyclerView?
        //设置间距
        recyclerView?.let { rv ->
            rv.setPadding(moduleSpace - cardLrSpace, 0, moduleSpace - cardLrSpace, 0)
            rv.addItemDecoration(SpaceItemDecoration(cardLrSpace, cardTbSpace))
        }
        //曝光
        itemView.setTag(RecyclerViewExposeUtil.expose_callback_tag, LeaderboardItemExposeHandler())
        // Wraps the inner grid with the "conditions_is_half" condition. Its handler exposes the
        // module's whole item list.
        itemView.setTag(
            RecyclerViewExposeUtil.expose_util_tag,
            RecyclerViewExposeUtil(recyclerView, LeaderboardListExposeHandler()).setConditions("conditions_is_half")
        )
    }

    override fun bindItem(item: ModuleVO) {
        // Both exposure handlers cast this tag back to ModuleVO. Any other tag makes the list
        // handler skip and the module handler pass null.
        itemView.tag = item;

        bindTitle(item)
        bindList(item)
    }

    private fun bindList(item: ModuleVO) {
        //数据
        (findView(R.id.recyclerView) as RecyclerView?)?.let { rvList ->
            rvList.layoutManager = GridLayoutManager(
                itemView.context,
                rvList.context.resources.getInteger(R.integer.panel_module_leaderboard_size_in_row),
                RecyclerView.VERTICAL,
                false
            )
            val itemAdapter = LeaderboardAdapter(listener)
            rvList.adapter = itemAdapter
            itemAdapter.submitList(item.items as List<ModuleVO>) {
                rvList.scrollToPosition(0)
            }
        }
    }

    //模块曝光
    class LeaderboardItemExposeHandler : ExposeCallback {
        override fun onExpose(view: View, isVisible: Boolean, position: Int) {
            // Only visible reports count, and each one exposes the tagged module, or null.
            if (isVisible) {
                ExposeTracker.getInstance().exposeModule(view.tag as? ModuleVO)
            }
        }
    }

    //榜单内容曝光
    class LeaderboardListExposeHandler : ExposeCallback {
        /**
         * Exposes every item of the tagged module, not only the cards on screen.
         */
        override fun onExpose(view: View, isVisible: Boolean, position: Int) {
            if (isVisible) {
                (view.tag as? ModuleVO)?.let { moduleItem ->
                    moduleItem.items.let { list ->
                        ExposeTracker.getInstance().exposeItems(list)
                    }
                }
            }
        }
    }
}

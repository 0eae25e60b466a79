/*
 * Shows a module whose items are sub-modules as a row of tabs above one horizontal list; selecting
 * a tab submits that sub-module's squares to the list. bindItem stores the module in itemView.tag,
 * rebuilds the tabs from the items' titles and shows tab 0. showTabContent reads the module back
 * from that tag, so it depends on bindItem having run first. Spacing and exposure reporting are
 * set up once in init, in the same way as HorizontalSlideVH.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ExposeCallback
import com.seldatra.android.ilisten.panel.trace.ExposeTracker
import com.seldatra.android.ilisten.panel.trace.RecyclerViewExposeUtil
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ModuleVO
import vo.SquareVO

// 若干次级栏目，栏目内容通过次级栏目切换显示
class HorizontalTabLayoutVH(itemView: View, listener: ClickListener) :
    WithTitleVH(itemView, listener) {

    /** 模块内部左右间隔 */
    private val moduleLrSpace: Int by lazy {
        itemView.context.resources.getDimensionPixelOffset(R.dimen.panel_module_l_r_space)
    }

    /** 方形卡片上下间隔 */
    private val cardTbSpace: Int by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.panel_card_t_b_space)
    }

    /** 方形卡片左右间隔 */
    private val cardLrSpace: Int by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.panel_card_l_r_space)
    }

    init {
        val tabLayout = getView<TabLayout>(R.id.tabLayout)
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // addTab selects the first tab added to an empty TabLayout, so this also runs
                // during bindItem before the explicit call at its end.
                showTabContent(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        val recyclerView = getView<RecyclerView>(R.id.recyclerView)
        // Only the first card takes the module's side inset on its left; every other card gets the
        // normal card gaps.
        recyclerView?.addItemDecoration(object : SpaceItemDecoration(cardLrSpace, cardTbSpace) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = moduleLrSpace
                }
            }
        })
        // showTabContent casts this adapter to SquareItemAdapter, so it must stay a subclass of
        // it.
        recyclerView?.adapter = RectVideoItemAdapter<SquareVO>(listener)
        // The number of cards per line comes from the panel_module_rect_item_small_size_in_line
        // integer resource.
        recyclerView?.layoutManager =
            NumLinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                itemView.resources.getInteger(R.integer.panel_module_rect_item_small_size_in_line),
                0
            )

        // 模块曝光
        itemView.setTag(RecyclerViewExposeUtil.moduleExposeKey(), object : ExposeCallback {
            override fun onExpose(itemView: View, visible: Boolean, position: Int) {
                if (visible) {
                    ExposeTracker.getInstance().exposeModule(itemView.tag as? ModuleVO)
                }
            }
        })

        // 模块中 Item 的曝光
        val mm = RecyclerViewExposeUtil.itemExposeKey()
        // The helper is built even when recyclerView is null.
        val ee = RecyclerViewExposeUtil(recyclerView, object : ExposeCallback {
            override fun onExpose(itemView: View, visible: Boolean, position: Int) {
                if (visible) {
                    (itemView.tag as? SquareVO)?.also {
                        ExposeTracker.getInstance().exposeSquare(it)
                    }
                }
            }
        })
        // Stored under the item-expose key so item exposure is tracked per visible card.
        itemView.setTag(mm, ee)
    }

    override fun bindItem(item: ModuleVO) {
        itemView.tag = item

        bindTitle(item)

        // 绑定次级栏目
        val tab = getView<TabLayout>(R.id.tabLayout)
        val rv = getView<RecyclerView>(R.id.recyclerView)
        // Without either view, only the tag and title are bound.
        if (tab == null || rv == null) {
            return
        }

        // Holders are recycled, so tabs from the previous module are cleared before the new ones
        // are added.
        tab.removeAllTabs()
        item.items.forEach {
            tab.newTab().let { newTab ->
                newTab.text = it.title
                tab.addTab(newTab)
            }
        }

        // Shows the first sub-module's squares in the list.
        showTabContent(0)
    }

    fun showTabContent(position: Int) {
        val rv = getView<RecyclerView>(R.id.recyclerView)
        if (rv == null) return

        val item = itemView.tag as? ModuleVO
        // position must lie within the module's items; a missing tag or a sub-item that is not a
        // ModuleVO leaves the list unchanged.
        val tabItem = item?.items?.get(position) as? ModuleVO
        tabItem?.items?.let { contents ->
            val adapter = rv.adapter as SquareItemAdapter<SquareVO>
            // Scrolling in the commit callback resets the list to its left end after each tab
            // switch.
            adapter.submitList(contents as List<SquareVO>) {
                // 数据替换后，RecyclerView 滚完最左
                rv.scrollToPosition(0)
            }
        }
    }
}

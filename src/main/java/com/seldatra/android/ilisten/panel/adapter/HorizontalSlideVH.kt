/*
 * Binds a module as a title, an optional "show more" pull view and a horizontally scrolling row of
 * square cards. init builds the row (spacing, horizontal layout manager, HorizontalSlideAdapter)
 * and registers module and item exposure callbacks as view tags. bindItem stores the module in
 * itemView.tag, which the module-expose callback later reads back, and then submits the squares.
 * Subclasses may override setupRecyclerView to build a different row.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ExposeCallback
import com.seldatra.android.ilisten.panel.trace.ExposeTracker
import com.seldatra.android.ilisten.panel.trace.RecyclerViewExposeUtil
import com.seldatra.android.ilisten.panel.ui.ClickListener
import com.seldatra.android.ilisten.panel.ui.widget.HorizontalScrollMoreView
import model.ModuleVO
import vo.SquareVO

// 部分模块结构（横向滚动）
open class HorizontalSlideVH(itemView: View, listener: ClickListener) :
    WithTitleVH(itemView, listener) {

    /** 模块内部左右间隔 */
    val moduleLrSpace: Int by lazy {
        // getDimensionPixelOffset truncates while getDimensionPixelSize rounds, so a 10.6px
        // dimension gives 10 here and 11 for the card spaces.
        itemView.context.resources.getDimensionPixelOffset(R.dimen.panel_module_l_r_space)
    }

    /** 方形卡片上下间隔 */
    val cardTbSpace: Int by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.panel_card_t_b_space)
    }

    /** 方形卡片左右间隔 */
    val cardLrSpace: Int by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.panel_card_l_r_space)
    }

    init {
        // This runs in the base constructor, so an override of setupRecyclerView executes before
        // the subclass's own properties are initialized.
        val recyclerView = setupRecyclerView()
        // Receives null when the layout has no recyclerView or an override returns none.
        registerExpose(recyclerView)
    }

    open fun setupRecyclerView(): RecyclerView? {
        getView<RecyclerView>(R.id.recyclerView)?.let { recyclerView ->
            recyclerView.isNestedScrollingEnabled = false
            val spaceItemDecoration = object : SpaceItemDecoration(cardLrSpace, cardTbSpace) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only the first card swaps its left gap for the module's side inset, so the
                    // row starts flush with the module edge instead of at the card gap.
                    if (parent.getChildLayoutPosition(view) == 0) {
                        outRect.left = moduleLrSpace
                    }
                }
            }
            recyclerView.addItemDecoration(spaceItemDecoration)
            recyclerView.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // listener comes from WithTitleVH and is shared by every card in the row.
            recyclerView.adapter = HorizontalSlideAdapter(listener)

            return recyclerView
        }
        // Reached only when the layout has no view with id recyclerView.
        return null
    }

    fun bindShowMore(item: ModuleVO) {
        val scrollMoreView = getView<HorizontalScrollMoreView>(R.id.scrollView)
        scrollMoreView?.let { view ->
            view.showMore = item.moreLink.isNotEmpty()
            // The listener captures this bind's item, and the check below is repeated so releasing
            // with an empty moreLink produces no click.
            view.setOnReleaseListener {
                if (item.moreLink.isNotEmpty()) {
                    listener.onClick(view, item)
                }
            }
        }
    }

    override fun bindItem(item: ModuleVO) {
        // The module-expose callback reads the module back from this tag.
        itemView.tag = item
        bindTitle(item)
        bindShowMore(item)
        submitSquares(item)
    }

    fun submitSquares(item: ModuleVO) {
        getView<RecyclerView>(R.id.recyclerView)?.let { recyclerView ->
            val adapter = recyclerView.adapter as? SquareItemAdapter<SquareVO>
            // Scrolling in the commit callback runs after the new list is applied, so a recycled
            // holder does not keep the previous module's scroll offset.
            adapter?.submitList(item.items as List<SquareVO>) {
                // 数据替换后，RecyclerView 滚完最左
                recyclerView.scrollToPosition(0)
            }
        }
    }

    // 注册曝光监听器
    fun registerExpose(recyclerView: RecyclerView?) {
        // 模块曝光
        itemView.setTag(RecyclerViewExposeUtil.moduleExposeKey(), object : ExposeCallback {
            override fun onExpose(itemView: View, visible: Boolean, position: Int) {
                if (visible) {
                    // The tag is read as a ModuleVO; if it is anything else, null is passed on.
                    ExposeTracker.getInstance().exposeModule(itemView.tag as? ModuleVO)
                }
            }
        })

        // 模块中 Item 的曝光
        val mm = RecyclerViewExposeUtil.itemExposeKey()
        // Item exposure reports each visible child whose tag is a SquareVO; children with any
        // other tag are ignored.
        itemView.setTag(mm, RecyclerViewExposeUtil(recyclerView, object : ExposeCallback {
            override fun onExpose(itemView: View, visible: Boolean, position: Int) {
                if (visible) {
                    (itemView.tag as? SquareVO)?.also {
                        ExposeTracker.getInstance().exposeSquare(it)
                    }
                }
            }
        }))
    }
}

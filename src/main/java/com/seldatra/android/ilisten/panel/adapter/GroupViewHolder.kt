/*
 * Shows a ModuleVO as a titled row with a nested RecyclerView whose adapter and layout manager are
 * picked from the module's type code. bindItem stores the module in the row's tag, binds the
 * title, then rebuilds the inner list. Expose callbacks registered once in init read those tags
 * back, reporting the module when the row shows and each SquareVO card as it shows.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ExposeCallback
import com.seldatra.android.ilisten.panel.trace.ExposeTracker
import com.seldatra.android.ilisten.panel.trace.RecyclerViewExposeUtil
import com.seldatra.android.ilisten.panel.ui.ClickListener
import config.AppConfigHolder
import util.ArrayUtils
import model.ContentVO as BaseVO
import model.ModuleVO
import vo.SquareVO

class GroupViewHolder(itemView: View, listener: ClickListener)
    : WithTitleVH(itemView, listener) {

    val context: Context = itemView.context

    /**
     * Truncated with getDimensionPixelOffset, unlike the two card spaces below, which are rounded
     * by getDimensionPixelSize.
     */
    private val moduleLrSpace: Int by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.panel_module_l_r_space)
    }
    private val cardTbSpace: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.panel_card_t_b_space)
    }
    private val cardLrSpace: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.panel_card_l_r_space)
    }

    init {
        // Added once per holder, not per bind, so a recycled row does not stack extra spacing
        // decorations.
        val rv = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        rv?.addItemDecoration(createItemDecoration(1))


        // Row exposure reports the ModuleVO that bindItem stored in the row's tag.
        itemView.setTag(RecyclerViewExposeUtil.groupExposeTag(), object : ExposeCallback {
            override fun onExpose(itemView: View, visible: Boolean, position: Int) {
                if (visible) {
                    ExposeTracker.getInstance().exposeModule(itemView.tag as? ModuleVO)
                }
            }
        })
        // Card exposure is delegated to a RecyclerViewExposeUtil around the inner list; only
        // children tagged with a SquareVO are reported.
        itemView.setTag(RecyclerViewExposeUtil.itemExposeTag(), RecyclerViewExposeUtil(rv, object :
            ExposeCallback {
            override fun onExpose(itemView: View, visible: Boolean, position: Int) {
                if (visible) {
                    (itemView.tag as? SquareVO)?.let {sq ->
                        ExposeTracker.getInstance().exposeSquare(sq)
                    }
                }
            }
        }));
    }


    fun createItemDecoration(spanCount: Int): SpaceItemDecoration {
        return SpaceItemDecoration(cardLrSpace, cardTbSpace)
    }

    /**
     * Chosen from two tables by AppConfigHolder.isNewStyle(), which read the same codes
     * differently, e.g. 3 gives NavigationAdapter only in the new style; unlisted codes fall back
     * to SquareItemAdapter in both. The layout manager ignores the style, so an old-style type 2
     * list gets RectVideoItemAdapter inside a vertical LinearLayoutManager.
     */
    fun createAdapter(module: ModuleVO): BaseRecyclerAdapter<out BaseVO> {
        if (AppConfigHolder.isNewStyle()) {
            return when (module.type()) {
                1, 10201, 106, 102 -> SquareItemAdapter(listener)
                3 -> NavigationAdapter(listener)
                108 -> SquareFavoriteItemAdapter(listener)
                6, 7 -> RectVideoItemAdapter(listener)
                else -> {
                    SquareItemAdapter(listener)
                }
            }
        }
        return when (module.type()) {
            2, 11 -> RectVideoItemAdapter(listener)
            8 -> ImageBannerAdapter(listener)
            5 -> NavigationAdapter(listener)
            else -> {
                SquareItemAdapter(listener)
            }
        }
    }

    /**
     * Codes 102, 106, 1, 108 and 3 get a vertical grid, 4 and 7 a NumLinearLayoutManager, 10201 a
     * mixed grid, and any other code a vertical LinearLayoutManager; span counts all come from
     * integer resources.
     */
    fun createLayoutManager(view: RecyclerView, module: ModuleVO): RecyclerView.LayoutManager {
        when (module.type()) {
            102 -> {
                val spanCount = context.resources.getInteger(R.integer.panel_module_rect_item_size_in_line)
                return GridLayoutManager(context, spanCount)
            }
            106 -> {
                val spanCount = context.resources.getInteger(R.integer.panel_module_rect_item_small_size_in_line)
                return GridLayoutManager(context, spanCount)
            }
            1, 108 -> {
                val spanCount = context.resources.getInteger(R.integer.panel_module_square_item_size_in_line)
                return GridLayoutManager(context, spanCount)
            }
            4 -> {
                val spanCount = context.resources.getInteger(R.integer.panel_module_horizontal_slide_item_size_in_line)
                return NumLinearLayoutManager(context, RecyclerView.HORIZONTAL, spanCount, RecyclerView.HORIZONTAL)
            }
            3 -> {
                val spanCount = context.resources.getInteger(R.integer.panel_module_navigation_item_size_in_line)
                return GridLayoutManager(context, spanCount)
            }
            7 -> {
                val spanCount = context.resources.getInteger(R.integer.panel_module_rect_item_small_size_in_line)
                return NumLinearLayoutManager(context, RecyclerView.HORIZONTAL, spanCount, RecyclerView.HORIZONTAL)
            }
            10201 -> {
                // 卡片模式：方图、长图、小长方图混排，按 viewType 分配 span
               val sizes =  intArrayOf(
                    context.resources.getInteger(R.integer.panel_module_square_item_size_in_line),
                    context.resources.getInteger(R.integer.panel_module_rect_item_size_in_line),
                    context.resources.getInteger(R.integer.panel_module_rect_item_small_size_in_line))

                val square_size = sizes[0] // 方图
                val rect_size = sizes[1] // 长图
                val small_rect_size = sizes[2] // 小长方图
                // A common multiple of the three per-line counts gives every item type a whole
                // span share: with counts 3, 2 and 4 and a result of 12, square, long and small
                // items take 4, 6 and 3 spans.
                val spanCount = ArrayUtils.leastCommonMultiple(sizes)
                val gridLayoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)

                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The adapter is read at layout time, so it sees the one bindRecyclerView
                        // sets after the layout manager; with no adapter the type is null and
                        // falls to the else branch.
                        val viewType = view.adapter?.getItemViewType(position)
                        return when (viewType) {
                            2010 -> {
                                // 方图
                                spanCount / square_size
                            }
                            2020 -> {
                                // 长图
                                spanCount / rect_size
                            }
                            2022 -> {
                                // 小长方图
                                spanCount / small_rect_size
                            }

                            else -> {
                                spanCount / rect_size
                            }
                        }
                    }
                }

                return gridLayoutManager
            }
            else -> {
                return LinearLayoutManager(context)
            }
        }
    }

    fun bindRecyclerView(module: ModuleVO) {
        val rv = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        rv?.let {
            it.isNestedScrollingEnabled = false
            it.layoutManager = createLayoutManager(it, module)
            // Padding plus one card space equals the module space: a 16px module space and a 6px
            // card space give 10px on each side.
            it.setPadding(moduleLrSpace - cardLrSpace, 0, moduleLrSpace - cardLrSpace, 0)
            // Empty items hide the list and leave any earlier adapter attached.
            val items = module.items.takeIf { l -> l.isNotEmpty() }
            if (items != null) {
                val adapter = createAdapter(module)
                    it.adapter = adapter

                (adapter as BaseRecyclerAdapter<BaseVO>).submitList(items) {
                it.scrollToPosition(0)
            }
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * The tag is set first so the group expose callback can read this module from it.
     */
    override fun bindItem(item: ModuleVO) {
        itemView.tag = item
        bindTitle(item)
        bindRecyclerView(item)
    }
}

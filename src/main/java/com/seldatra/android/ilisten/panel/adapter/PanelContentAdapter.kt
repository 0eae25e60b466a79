/*
 * Turns each panel module into a row by mapping its numeric itemType to a layout and a matching
 * view holder. onCreateViewHolder picks the layout, and createViewHolder builds the holder for the
 * same type code, so the two switches must stay in step. The lifecycle owner goes only to the
 * header and banner holders. The content listener goes only to the banner holder; every other
 * holder gets the shared click listener. Any type code not listed falls through to the division
 * layout and DivisionVH.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ModuleVO

class PanelContentAdapter constructor(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val listener: ClickListener,
    private val contentListener: ContentListener
) : BaseListAdapter2<ModuleVO>() {

    /**
     * Read from resources in pixels the first time it is accessed, using the constructor context.
     */
    private val moduleSpace: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.panel_module_l_r_space)
    }

    private val cardSpace: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.panel_card_l_r_space)
    }

    override fun getItemViewType(position: Int): Int {
        // The item's own itemType is the view type, so the same codes drive both switches below.
        return getItem(position).itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH<ModuleVO> {
        // Several codes share a layout: 3 and -2111 both use the group layout but get different
        // holders, and 7 reuses the horizontal slide layout.
        val layoutId = when (viewType) {
            1, 102, 106, 108, 10201 -> R.layout.panel_moudel_group
            4, 7 -> R.layout.panel_horizontal_slide_group
            3, -2111 -> R.layout.panel_moudel_group
            53 -> R.layout.panel_header_group
            52 -> R.layout.panel_tab_group_item
            51 -> R.layout.panel_moudel_group_2
            9 -> R.layout.panel_item_banner
            999 -> R.layout.panel_item_footer
            100 -> R.layout.panel_vertical_navigation
            14 -> R.layout.panel_vip_item
            else -> R.layout.panel_item_division
        }

        // If inflation yields null, a bare View stands in so a holder can still be built for the
        // type.
        val itemView = LayoutInflater.from(parent.context)?.inflate(layoutId, parent, false)
            ?: View(parent.context)

        return createViewHolder(itemView, viewType)
    }

    /**
     * Builds the holder for an already inflated view, keyed by the same type codes as the layout
     * choice in onCreateViewHolder.
     */
    fun createViewHolder(itemView: View, viewType: Int): BaseVH<ModuleVO> {
        val vh = when (viewType) {
            1, 102, 106, 108, 10201 -> GroupViewHolder(itemView, listener)
            4 -> HorizontalSlideVH(itemView, listener)
            3 -> GroupViewHolder(itemView, listener)
            /* 头部组件 */
            53 -> HeaderGroupVH(itemView, lifecycleOwner, listener)
            /* 切换组件 */
            52 -> HorizontalTabLayoutVH(itemView, listener)
            /* 榜单组件 */
            51 -> LeaderboardVH(itemView, listener)
            // The banner holder is the one place the content listener is handed on, together with
            // the lifecycle owner.
            9 -> OverlapBannerADVH(
                itemView, lifecycleOwner, listener, contentListener)
            -2111 -> TitleVH(itemView, listener)
            /* 页尾 */
            999 -> FooterVH(itemView)
            /* 垂直导航 */
            100 -> VerticalNavViewHolder(itemView, listener)
            /* 会员 */
            14 -> VipViewHolder(itemView, listener)
            // Video slides extend the horizontal slide holder, so they share its layout with type
            // 4.
            7 -> VideoHorizontalSlideViewHolder(itemView, listener)
            else -> DivisionVH(itemView)
        }
        return vh
    }

    /**
     * A callback for content clicks, separate from ClickListener; here it is given only to the
     * banner holder.
     */
    interface ContentListener {
        fun onContentClick(vo: ModuleVO)
    }
}

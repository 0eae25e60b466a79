/*
 * Renders the recommendation page's header row, choosing one of three holders for each
 * CategoryNode by its pageSize: an ad banner, a nested two-column navigation list, or a cover
 * card. onCreateViewHolder inflates the layout for the view type, and onBindViewHolder hands the
 * node to that holder's bind. The holders share the adapter's items list and click listener. The
 * banner holder removes its own row from items when it has no stories or once its ad starts, and
 * it uses itemView.tag = 1 to skip reloading on later binds.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ad.listener.AdEventListener
import ad.request.AdRequest
import app.image.loader.ImageRequest
import app.settings.SettingsAccessor
import app.story.model.CategoryNode
import app.util.CommonUtils
import com.seldatra.android.ad.view.ADBannerView
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.base.vo.BaseDiffAdapter
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.repo.StoryRepo

/**
 * 推荐标签=>Header栏 适配器
 */

class ModuleHeaderItemAdapter(
    val activity: FragmentActivity,
    val fragment: Fragment,
    private var itemClickListener: OnRecyclerViewItemClickListener?
) : BaseDiffAdapter<CategoryNode>() {

    private val moduleItemMargin =
        activity.resources.getDimensionPixelOffset(R.dimen.sty_module_l_r_space)
    private val itemLeftRightMargin =
        activity.resources.getDimensionPixelOffset(R.dimen.sty_card_l_r_space)
    private val itemTopBottomMargin =
        activity.resources.getDimensionPixelOffset(R.dimen.sty_card_t_b_space)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the node's pageSize itself, so pageSize 11 gets the two-column layout and
     * 12 or 99 falls through to the card layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].pageSize
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns BaseModuleVH subclasses.
        val vh = holder as BaseModuleVH
        val data = items[position]
        vh.bind(data, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: BaseModuleVH
        // 10: banner, 11: two-column navigation, 12 and others: card
        when (viewType) {
            10 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.sty_recm_header_item_single_banner_layout,
                        parent,
                        false
                    )
                vh = HeaderBannerViewHolder(view)
            }
            11 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.sty_recm_header_item_two_column_navigation_layout,
                        parent,
                        false
                    )
                vh = HeaderTwoNavigationViewHolder(view)
            }
            12 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.sty_recm_header_item_card_layout,
                        parent,
                        false
                    )
                vh = HeaderCardViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.sty_recm_header_item_card_layout,
                        parent,
                        false
                    )
                vh = HeaderCardViewHolder(view)
            }
        }
        return vh
    }

    abstract inner class BaseModuleVH(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bind(data: CategoryNode, position: Int)
    }

    // banner容器
    inner class HeaderBannerViewHolder(view: View) : BaseModuleVH(view) {
        private val adView: ADBannerView = view.findViewById(R.id.single_banner)
        override fun bind(data: CategoryNode, position: Int) {
            // A tag of 1 is set once the ad listener reports start or stop, so rebinding the same
            // view does not request another ad.
            if (itemView.tag == 1) return
            if (data.storyList.isNullOrEmpty()) {
                // Removal is posted rather than done at once because RecyclerView does not accept
                // change notifications while it binds or lays out. The position is re-read inside
                // the runnable and skipped if the holder has meanwhile lost its position.
                itemView.post {
                    val pos = this@HeaderBannerViewHolder.absoluteAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        items.removeAt(pos)
                        notifyItemRemoved(pos)
                    }
                }
                return
            }
            // Falls back to 8 when there is no provider or it has no mode.
            val mode = SettingsAccessor.provider?.mode ?: 8
            // The ad position string comes from the first story's tagline, or is empty when that
            // is null. storyList is known to be non-empty here.
            val position = data.storyList!![0].tagline ?: ""
            val adRequest = AdRequest.Builder().setAge(mode).setPosition(position).build()
            adView.bindLifecycle(fragment)
            //初始化事件监听器
            adView.adListener = object : AdEventListener {
                // Starting the ad marks the view and takes its row out of the list, with the same
                // position check as the empty case.
                override fun onStart() {
                    itemView.tag = 1
                    val pos = this@HeaderBannerViewHolder.absoluteAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        items.removeAt(pos)
                        notifyItemRemoved(pos)
                    }
                }

                override fun onStop() {
                    itemView.tag = 1
                }

                override fun onMessage(path: String) {
                    StoryRepo.appService?.showToast(activity, path, null)
                }
            }
            adView.loadAd(adRequest)
        }
    }

    // 二列导航布局
    inner class HeaderTwoNavigationViewHolder(view: View) : BaseModuleVH(view) {
        private val recycleView: RecyclerView = view.findViewById(R.id.header_navi_recycleview)
        override fun bind(data: CategoryNode, position: Int) {
            // Disabling nested scrolling keeps the inner list from taking scroll gestures meant
            // for the outer list.
            recycleView.isNestedScrollingEnabled = false
            // Clicks inside report the inner item's position, not this header row's position, to
            // the shared listener.
            CommonUtils.bindLongClickListener(recycleView, object : OnRecyclerViewItemClickListener() {
                override fun onItemClick(item: View, position: Int) {
                    itemClickListener?.onItemClick(item, position)
                }
            })
            // A new inner adapter is made on every bind, so nothing carries over from a recycled
            // holder.
            val adapter = HeaderTwoNavigationAdapter()
            recycleView.adapter = adapter
            adapter.updateData(data.storyList)
        }
    }

    // 单卡片布局
    inner class HeaderCardViewHolder(view: View) : BaseModuleVH(view) {
        private val coverView: ImageView = view.findViewById(R.id.header_cover)
        override fun bind(data: CategoryNode, position: Int) {
            if (data.storyList.isNullOrEmpty()) {
                // Holders are recycled, so an empty node hides the row and a filled one must set
                // it visible again.
                itemView.visibility = View.GONE
                return
            }
            itemView.visibility = View.VISIBLE
            // The first story is kept as the tag so the click receiver can read it from the view.
            itemView.tag = data.storyList!![0]
            this.itemView.setOnClickListener {
                itemClickListener?.onItemClick(itemView, position)
            }
            // The first story's author field is the image source, and null becomes an empty
            // string.
            val cover = data.storyList!![0].author
            ImageRequest.Builder(cover ?: "")
                .placeholder(R.drawable.sty_bg_cover_def).into(coverView)
        }
    }
}

/*
 * Binds StoryDetail items into one of several item layouts, chosen for each item by its version
 * field. A single ModuleItemViewHolder serves all of these layouts, and its optional views may be
 * missing from a given layout. Binding loads the cover, fills the title and description and shows
 * corner tags.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.loader.ImageRequest
import app.story.model.StoryDetail
import com.seldatra.ilisten.base.vo.BaseDiffAdapter
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.view.CoverTagView

/**
 * 推荐标签=>内容栏 适配器
 */
class ModuleItemRecycleAdapter() : BaseDiffAdapter<StoryDetail>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The version value is the view type. For example, version 22 inflates the video layout, and
     * an unlisted value such as 5 falls back to the square layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].version
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as ModuleItemViewHolder
        val item = items[position]
        // The item is stored on the row so click handling can read it from the view.
        myHolder.itemView.tag = item
        item.author?.let {
            ImageRequest.Builder(it)
                .placeholder(R.drawable.sty_bg_cover_def).into(myHolder.coverView)
        }
        // Without an author value the default cover is set directly, so a recycled holder does not
        // keep the previous item's image.
        if (item.author == null) myHolder.coverView.setImageResource(R.drawable.sty_bg_cover_def)
        myHolder.titleView?.text = item.title
        myHolder.descView?.text = item.cover

        //tag: 1 left top, 2 left bottom, 3 right top, 4 right bottom
        myHolder.leftTopTag?.visibility = View.GONE
        // All four corners are hidden first so tags from a recycled item do not linger. Each tag
        // whose tagId is 1 to 4 then binds its corner, other ids are ignored, and a repeated id
        // binds the same corner again in list order.
        myHolder.leftBottomTag?.visibility = View.GONE
        myHolder.rightTopTag?.visibility = View.GONE
        myHolder.rightBottomTag?.visibility = View.GONE
        item.tags?.forEach{
            when (it.tagId) {
                1 -> {
                    myHolder.leftTopTag?.bindTag(it.name, it.color, 1)
                }
                3 -> {
                    myHolder.rightTopTag?.bindTag(it.name, it.color, 3)
                }
                2 -> {
                    myHolder.leftBottomTag?.bindTag(it.name, it.color, 2)
                }
                4 -> {
                    myHolder.rightBottomTag?.bindTag(it.name, it.color, 4)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layoutId: Int
        when (viewType) {
            10 -> {
                layoutId = R.layout.sty_recm_module_item_square
            }
            23 -> {
                layoutId = R.layout.sty_recm_module_item_favorite
            }
            22 -> {
                layoutId = R.layout.sty_recm_module_item_video
            }
            20 -> {
                layoutId = R.layout.sty_recm_module_item_rect
            }
            21 -> {
                layoutId = R.layout.sty_recm_module_item_rect_mix
            }
            40 -> {
                layoutId = R.layout.sty_recm_module_item_horizontal
            }
            30 -> {
                layoutId = R.layout.sty_recm_module_item_navigation
            }
            else -> {
                layoutId = R.layout.sty_recm_module_item_square
            }
        }
        val view = inflater.inflate(layoutId, parent, false)
        return ModuleItemViewHolder(view)
    }

    /**
     * Every layout must contain sty_cover because coverView is non-null. The title, description
     * and four tag views are nullable because some layouts may lack them.
     */
    class ModuleItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverView: AppCompatImageView = view.findViewById(R.id.sty_cover)
        var titleView: TextView? = view.findViewById(R.id.sty_title)
        var descView: TextView? = view.findViewById(R.id.sty_desc)
        val leftTopTag: CoverTagView? = view.findViewById(R.id.left_top_tag)
        val leftBottomTag: CoverTagView? = view.findViewById(R.id.left_bottom_tag)
        val rightTopTag: CoverTagView? = view.findViewById(R.id.right_top_tag)
        val rightBottomTag: CoverTagView? = view.findViewById(R.id.right_bottom_tag)
    }
}

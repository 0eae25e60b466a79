/*
 * Shows search ranking entries in a diffed list, using the video row layout for type "V" and the
 * audio row layout for every other type. Both holders mark the first three positions with rank
 * drawables and fill in the cover, title, subtitle and two optional icons. Clicks reach
 * itemClickListener as the row's layout position rather than the item. Two entries are the same
 * row when id and type match, and a row rebinds when any displayed field differs.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.ImageUrlBuilder
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StySearchRankItemAudioLayoutBinding
import com.seldatra.ilisten.story.databinding.StySearchRankItemVideoLayoutBinding
import imageloader.IconLoader
import model.SearchRecommendItem

open class SearchRankListAdapter(
    var itemClickListener: OnItemClickListener? = null
) : ListAdapter<SearchRecommendItem, BaseBindingVH<SearchRecommendItem>>(
    object : DiffUtil.ItemCallback<SearchRecommendItem>() {
        override fun areItemsTheSame(
            oldItem: SearchRecommendItem,
            newItem: SearchRecommendItem
        ): Boolean {
            // Matching on id alone is not enough, so an audio entry and a video entry that share
            // an id count as different rows.
            return oldItem.id == newItem.id && oldItem.type == newItem.type
        }

        override fun areContentsTheSame(
            oldItem: SearchRecommendItem,
            newItem: SearchRecommendItem
        ): Boolean {
            // Title, cover, subtitle and icons are compared, so a change to any of them rebinds
            // the row.
            return oldItem.title == newItem.title && oldItem.coverUrl == newItem.coverUrl &&
                oldItem.subTitle == newItem.subTitle && oldItem.tagIconId == newItem.tagIconId &&
                oldItem.typeIconId == newItem.typeIconId
        }
    }
) {
    // Only videoViewType gets its own holder; audioViewType and defaultViewType both create
    // AudioVH.
    private val audioViewType = 1
    private val videoViewType = 2
    private val defaultViewType = 99

    override fun getItemViewType(position: Int): Int {
        // For example, type "V" gives 2, "A" gives 1, and any other code gives 99.
        return when (getItem(position).type) {
            "V" -> videoViewType
            "A" -> audioViewType
            else -> defaultViewType
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<SearchRecommendItem> {
        return if (viewType == videoViewType) {
            VideoVH(
                StySearchRankItemVideoLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else AudioVH(
            StySearchRankItemAudioLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    // Every holder here is one of the BaseBindingVH subclasses below, so binding just calls its
    // bindItem.
    override fun onBindViewHolder(holder: BaseBindingVH<SearchRecommendItem>, position: Int) {
        val item = getItem(position)
        holder.bindItem(item)
    }

    inner class AudioVH(val binding: StySearchRankItemAudioLayoutBinding) :
        BaseBindingVH<SearchRecommendItem>(binding) {
        override fun bindItem(item: SearchRecommendItem) {
            // Positions 0, 1 and 2 show rank drawables with empty text. From position 3 onward the
            // text is position plus one, so the fourth row reads "4".
            when (layoutPosition) {
                0 -> {
                    binding.indexText.setBackgroundResource(R.drawable.sty_search_ic_rank_1)
                    binding.indexText.text = ""
                }
                1 -> {
                    binding.indexText.setBackgroundResource(R.drawable.sty_search_ic_rank_2)
                    binding.indexText.text = ""
                }
                2 -> {
                    binding.indexText.setBackgroundResource(R.drawable.sty_search_ic_rank_3)
                    binding.indexText.text = ""
                }
                else -> {
                    // Resource 0 clears the rank drawable that a recycled top-three row may have
                    // left.
                    binding.indexText.setBackgroundResource(0)
                    binding.indexText.text = (layoutPosition + 1).toString()
                }
            }
            // The audio row passes 5 to ImageUrlBuilder where the video row passes 3. The default
            // cover goes to the loader as its fallback.
            item.coverUrl?.let {
                ImageLoader.load(
                    binding.coverImage, ImageUrlBuilder.build(
                        it,
                        5
                    ), R.drawable.cmm_bg_default_cover
                )
            }
            // With no cover URL the default image is set directly, replacing any cover left on a
            // recycled row.
            if (item.coverUrl == null) binding.coverImage.setImageResource(R.drawable.cmm_bg_default_cover)
            binding.titleText.text = item.title
            binding.subTitleText.text = item.subTitle
            (item.tagIconId.takeIf { it != 0 })?.let {
                binding.tagImage.visibility = View.VISIBLE
                IconLoader.loadRes(it).into(binding.tagImage)
            } ?: run {
                binding.tagImage.visibility = View.GONE
            }
            (item.typeIconId.takeIf { it != 0 })?.let {
                binding.typeTagImage.visibility = View.VISIBLE
                IconLoader.loadRes(it).into(binding.typeTagImage)
            } ?: run {
                binding.typeTagImage.visibility = View.GONE
            }

            // The tag holds the current item for code that receives only the clicked view.
            itemView.tag = item
            // The listener is replaced on each bind and reports the position at click time, not
            // the item bound here.
            itemView.setOnClickListener {
                itemClickListener?.onItemClick(it, layoutPosition)
            }
        }
    }

    inner class VideoVH(val binding: StySearchRankItemVideoLayoutBinding) :
        BaseBindingVH<SearchRecommendItem>(binding) {
        /**
         * Matches AudioVH except for the layout binding and the value passed to ImageUrlBuilder.
         */
        override fun bindItem(item: SearchRecommendItem) {
            when (layoutPosition) {
                0 -> {
                    binding.indexText.setBackgroundResource(R.drawable.sty_search_ic_rank_1)
                    binding.indexText.text = ""
                }
                1 -> {
                    binding.indexText.setBackgroundResource(R.drawable.sty_search_ic_rank_2)
                    binding.indexText.text = ""
                }
                2 -> {
                    binding.indexText.setBackgroundResource(R.drawable.sty_search_ic_rank_3)
                    binding.indexText.text = ""
                }
                else -> {
                    binding.indexText.setBackgroundResource(0)
                    binding.indexText.text = (layoutPosition + 1).toString()
                }
            }
            item.coverUrl?.let {
                ImageLoader.load(
                    binding.coverImage, ImageUrlBuilder.build(
                        it,
                        3
                    ), R.drawable.cmm_bg_default_cover
                )
            }
            if (item.coverUrl == null) binding.coverImage.setImageResource(R.drawable.cmm_bg_default_cover)
            binding.titleText.text = item.title
            binding.subTitleText.text = item.subTitle
            (item.tagIconId.takeIf { it != 0 })?.let {
                binding.tagImage.visibility = View.VISIBLE
                IconLoader.loadRes(it).into(binding.tagImage)
            } ?: run {
                binding.tagImage.visibility = View.GONE
            }
            (item.typeIconId.takeIf { it != 0 })?.let {
                binding.typeTagImage.visibility = View.VISIBLE
                IconLoader.loadRes(it).into(binding.typeTagImage)
            } ?: run {
                binding.typeTagImage.visibility = View.GONE
            }

            itemView.tag = item
            itemView.setOnClickListener {
                itemClickListener?.onItemClick(it, layoutPosition)
            }
        }
    }
}

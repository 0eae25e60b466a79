/*
 * Shows search recommendations in a RecyclerView list whose rows take one of three layouts, chosen
 * by each item's type string. getItemViewType maps the type to an int, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder hands the item to that holder's bind2. DiffUtil treats
 * rows as the same item when id and type both match, and rebinds them when title, cover or icons
 * change. Every holder stores the item in the row's tag and reports clicks with the row's current
 * position through the shared listener.
 */
package com.seldatra.ilisten.story.ui.adapter

import model.SearchRecommendItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ImageUrlBuilder
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.base.utils.loadImage
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StySearchRecommendItemAudioLayoutBinding
import com.seldatra.ilisten.story.databinding.StySearchRecommendItemMoreLayoutBinding
import com.seldatra.ilisten.story.databinding.StySearchRecommendItemVideoLayoutBinding
import imageloader.IconLoader

/**
 * The listener is a var and is read only when a click happens, so one set after construction still
 * receives clicks, and a null listener makes clicks do nothing.
 */
class SearchRecommendAdapter(var listener: OnItemClickListener? = null) :
    ListAdapter<SearchRecommendItem, BaseBindingVH<SearchRecommendItem>>(object :
        DiffUtil.ItemCallback<SearchRecommendItem>() {
        override fun areItemsTheSame(
            oldItem: SearchRecommendItem,
            newItem: SearchRecommendItem
        ): Boolean {
            // Identity needs both fields, so id 7 with type "A" and id 7 with type "V" are two
            // separate rows.
            return oldItem.id == newItem.id && oldItem.type == newItem.type
        }

        override fun areContentsTheSame(
            oldItem: SearchRecommendItem,
            newItem: SearchRecommendItem
        ): Boolean {
            // Title, cover and icons are compared, so a change to any of them rebinds the row.
            return oldItem.title == newItem.title && oldItem.coverUrl == newItem.coverUrl &&
                oldItem.tagIconId == newItem.tagIconId && oldItem.typeIconId == newItem.typeIconId
        }
    }) {

    // These ints link getItemViewType to onCreateViewHolder, so they must stay distinct from each
    // other.
    private val audioType = 1
    private val videoType = 2
    private val moreType = 99

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<SearchRecommendItem> {
        // Any view type other than video or audio, including moreType 99, falls through to the
        // "more" layout below.
        if (viewType == videoType) {
            val binding = StySearchRecommendItemVideoLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return VideoVH(binding)
        } else if (viewType == audioType) {
            val binding = StySearchRecommendItemAudioLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AudioVH(binding)
        }

        val binding = StySearchRecommendItemMoreLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MoreVH(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // getItem reads from the list most recently submitted to the ListAdapter.
        val item = getItem(position)

        // "V" marks video items, "A" audio items; anything else is the "more" entry
        return when (item.type) {
            "V" -> videoType
            "A" -> audioType
            else -> moreType
        }
    }

    override fun onBindViewHolder(
        holder: BaseBindingVH<SearchRecommendItem>,
        position: Int
    ) {
        val item = getItem(position)
        // Binding is delegated to the holder, so each row type fills its own views.
        holder.bind2(item)
    }

    inner class MoreVH(binding: StySearchRecommendItemMoreLayoutBinding) :
        BaseBindingVH<SearchRecommendItem>(binding) {
        override fun bind2(item: SearchRecommendItem) {
            // The tag lets the click listener get the bound item from the clicked view, and
            // layoutPosition is read at click time.
            itemView.tag = item
            itemView.setOnClickListener {
                listener?.onItemClick(it, layoutPosition)
            }
        }
    }

    inner class AudioVH(val binding: StySearchRecommendItemAudioLayoutBinding) :
        BaseBindingVH<SearchRecommendItem>(binding) {
        override fun bind2(item: SearchRecommendItem) {
            // A non-null cover URL goes through ImageUrlBuilder with 5, and the default cover is
            // used as the placeholder.
            item.coverUrl?.let {
                binding.cover.loadImage(
                    ImageUrlBuilder.build(it, 5),
                    R.drawable.cmm_bg_default_cover
                )
            }
            // A null cover sets the default image directly, so a reused view does not keep the
            // previous row's cover.
            if (item.coverUrl == null) binding.cover.setImageResource(R.drawable.cmm_bg_default_cover)
            binding.title.text = item.title
            // A zero icon id means no icon: takeIf returns null and the elvis branch hides the
            // view.
            item.tagIconId.takeIf { it != 0 }?.let {
                binding.tag.visibility = View.VISIBLE
                IconLoader.loadRes(it).into(binding.tag)
            } ?: kotlin.run {
                binding.tag.visibility = View.GONE
            }

            // The type icon follows the same rule: zero hides it, and any other id shows and loads
            // it.
            item.typeIconId.takeIf { it != 0 }?.let {
                binding.typeTag.visibility = View.VISIBLE
                IconLoader.loadRes(it).into(binding.typeTag)
            } ?: kotlin.run {
                binding.typeTag.visibility = View.GONE
            }
            // The tag and click listener are set again on every bind, because holders are reused
            // for other items.
            itemView.tag = item
            itemView.setOnClickListener {
                listener?.onItemClick(it, layoutPosition)
            }
        }
    }

    inner class VideoVH(val binding: StySearchRecommendItemVideoLayoutBinding) :
        BaseBindingVH<SearchRecommendItem>(binding) {
        override fun bind2(item: SearchRecommendItem) {
            // Same steps as AudioVH, except that ImageUrlBuilder receives 3 instead of 5.
            item.coverUrl?.let {
                binding.cover.loadImage(
                    ImageUrlBuilder.build(it, 3),
                    R.drawable.cmm_bg_default_cover
                )
            }
            if (item.coverUrl == null) binding.cover.setImageResource(R.drawable.cmm_bg_default_cover)
            binding.title.text = item.title
            item.tagIconId.takeIf { it != 0 }?.let {
                binding.tag.visibility = View.VISIBLE
                IconLoader.loadRes(it).into(binding.tag)
            } ?: kotlin.run {
                binding.tag.visibility = View.GONE
            }

            item.typeIconId.takeIf { it != 0 }?.let {
                binding.typeTag.visibility = View.VISIBLE
                IconLoader.loadRes(it).into(binding.typeTag)
            } ?: kotlin.run {
                binding.typeTag.visibility = View.GONE
            }
            itemView.tag = item
            itemView.setOnClickListener {
                listener?.onItemClick(it, layoutPosition)
            }
        }
    }
}

/*
 * Lists NewestItem entries in two view types: items of type 0 render as section titles showing
 * week and year, and all others render as rows with a name, a cover icon and a badge. Only rows
 * deliver clicks, and they go to the listener given to setListener, which returns the adapter for
 * chaining. Rows read listener when clicked rather than when bound, so replacing it also affects
 * rows already on screen.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.TagIcons
import com.seldatra.ilisten.base.utils.defaultImage
import com.seldatra.ilisten.base.utils.request
import com.seldatra.ilisten.base.utils.start
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StoryNewestListItemBinding
import com.seldatra.ilisten.story.databinding.StoryNewestListTitleBinding
import model.NewestItem

class NewestListAdapter: BaseListAdapter<NewestItem>() {

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_NORMAL = 1
    }

    /**
     * While this is null, clicks on rows do nothing.
     */
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<NewestItem> {
        val holder = if (viewType == TYPE_TITLE) {
            val binding = StoryNewestListTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            HeaderVH(binding)
        } else {
            val binding = StoryNewestListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ItemVH(binding)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull makes a position outside currentList, or a null item, fall through to
        // TYPE_NORMAL instead of throwing.
        return when (currentList.getOrNull(position)?.type) {
            0 -> TYPE_TITLE
            else -> TYPE_NORMAL
        }
    }

    fun setListener(listener: OnItemClickListener?): NewestListAdapter {
        this.listener = listener
        return this
    }

    inner class HeaderVH(val binding: StoryNewestListTitleBinding): BaseBindingVH<NewestItem>(binding) {
        override fun bind(item: NewestItem) {
            binding.root.tag = item
            // topView is hidden only for the title marked isFirst and shown for every later title.
            binding.topView.visibility = if (item.isFirst) View.GONE else View.VISIBLE
            binding.listenWeekTv.text = item.week
            binding.listenTitleYearTv.text = item.year
        }
    }

    inner class ItemVH(val binding: StoryNewestListItemBinding): BaseBindingVH<NewestItem>(binding) {
        override fun bind(item: NewestItem) {
            binding.root.tag = item
            binding.name.text = item.title

            binding.icon.request(item.iconUrl, 10)
                .defaultImage(R.drawable.cmm_bg_default_cover)
                .start()

            // The badge drawable is chosen from badgeType and set as the background of
            // bottomLeftIcon.
            val iconRes = TagIcons.iconRes(item.badgeType)
            binding.bottomLeftIcon.setBackgroundResource(iconRes)

            // Each bind replaces the row's click listener with one that captures the current item,
            // so a reused row reports the item it was bound to most recently.
            binding.root.setOnClickListener { view ->
                listener?.onItemClick(item)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: NewestItem)
    }
}

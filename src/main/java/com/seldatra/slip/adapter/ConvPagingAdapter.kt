/*
 * Shows a paged list of conversations, one row per ConvItem, with the other user's avatar, head
 * wear, nickname, last message, time and an optional unread badge. The Paging library supplies the
 * items, and the DiffUtil callback decides which rows are moved, rebound or replaced. Tapping a
 * row hides its badge and passes the item's id to onItemClicked.
 */
package com.seldatra.slip.adapter

import com.seldatra.slip.model.ConvItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.slip.databinding.SlipItemConvBinding

class ConvPagingAdapter(
    val onItemClicked: (id: String) -> Unit
) : PagingDataAdapter<ConvItem, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<ConvItem>() {

    /**
     * A row is the same item only when both the user id and the conversation id match; a change in
     * either is treated as a removal plus an insertion, not an update.
     */
    override fun areItemsTheSame(oldItem: ConvItem, newItem: ConvItem): Boolean {
        return oldItem.user.id == newItem.user.id &&
                oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ConvItem, newItem: ConvItem): Boolean {
        // Any difference reported by ConvItem's equals causes the row to be rebound.
        return oldItem == newItem
    }
}) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemVH) {
            // getItem returns null for a placeholder that has not loaded yet, and the row is then
            // left as it was.
            getItem(position)?.let {
                holder.bind(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding =
            SlipItemConvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemVH(viewBinding)
    }

    inner class ItemVH(
        val binding: SlipItemConvBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set once per holder, not in bind, so it reads the holder's current
         * layoutPosition at click time instead of capturing an item.
         */
        init {
            // 点击打开消息
            binding.root.setOnClickListener {
                // The badge is hidden before the position check, so it disappears even when the
                // click is then ignored.
                binding.tvRemind.visibility = View.GONE

                // layoutPosition is negative when the holder is not laid out, for example while it
                // is being removed, and getItem would fail on that index.
                if (layoutPosition < 0) return@setOnClickListener
                getItem(layoutPosition)?.id?.let {
                    onItemClicked.invoke(it)
                }
            }
        }

        fun bind(item: ConvItem) {
            // 用户
            ImageLoader.load(binding.ivAvatar, StringUtils.resize(item.user.avatar, 10))
            ImageLoader.load(binding.ivHeadWear, StringUtils.resize(item.user.headWear, 10))
            binding.txtTitle.text = item.user.nickname
            // 上一条消息
            binding.txtSubTitle.text = item.subtitle
            binding.txtTime.text = item.time
            // 未读提示
            item.remind?.takeIf { it.isNotEmpty() }?.let {
                binding.tvRemind.text = it
                binding.tvRemind.visibility = View.VISIBLE
            } ?: kotlin.run {
                binding.tvRemind.visibility = View.GONE
            }
        }
    }

}

/*
 * Shows a paged chat thread of SlipItem messages in three layouts: text from others on the left,
 * the user's own text on the right, and tips rows. getItemViewType maps each item's type and
 * isSelf to a view type, onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * picks the bind by holder class. Any other type, or a placeholder, gets the tips layout filled
 * with a fixed "not supported" string. Taps on the avatar or head wear of a text row go to
 * itemListener.
 */
package com.seldatra.slip.adapter

import com.seldatra.slip.model.SlipItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.common.util.DateUtils
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.slip.R
import com.seldatra.slip.databinding.SlipItemSlipTextLeftBinding
import com.seldatra.slip.databinding.SlipItemSlipTextRightBinding
import com.seldatra.slip.databinding.SlipItemTipsBinding
import java.util.Locale

class SlipPagingAdapter(
    val itemListener: ItemListener
) : PagingDataAdapter<SlipItem, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<SlipItem>() {

    /**
     * Identity needs id, clientId and sender id all to match, so an item whose id changes while
     * its clientId stays the same counts as a new row.
     */
    override fun areItemsTheSame(oldItem: SlipItem, newItem: SlipItem): Boolean {
        return oldItem.id == newItem.id &&
                oldItem.clientId == newItem.clientId &&
                oldItem.sender.id == newItem.sender.id
    }

    override fun areContentsTheSame(oldItem: SlipItem, newItem: SlipItem): Boolean {
        return oldItem == newItem
    }
}) {
    // These values must differ from each other and from -1, which getItemViewType returns for
    // unsupported types.
    companion object {

        private const val TYPE_LEFT = 0
        private const val TYPE_RIGHT = 1
        private const val TYPE_TIPS = 10
    }

    // The locale is read on every call, so rows bound after a language change use the new pattern;
    // "en" gets month/day/year and every other language gets the year-month-day pattern with
    // Chinese unit characters.
    fun formatTime(time: Long): String {
        val lang = Locale.getDefault().language
        val formatter = if (lang == "en") {
            "MM/dd/yy HH:mm:ss"
        } else {
            "yy年MM月dd日 HH:mm:ss"
        }
        return DateUtils.format(time, formatter)
    }

    override fun getItemViewType(position: Int): Int {
        // A null item (a placeholder) has a null type and falls to the else branch; for example a
        // "text" item with isSelf true gives TYPE_RIGHT, and with isSelf false gives TYPE_LEFT.
        val item = getItem(position)
        return when (item?.type) {
            "text" -> if (item.isSelf) {
                TYPE_RIGHT
            } else {
                TYPE_LEFT
            }

            "tips" -> TYPE_TIPS
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // NotSupportItemVH is a subclass of TipsItemVH, so it matches the TipsItemVH branch and
        // its overriding bind runs.
        when (holder) {
            is LeftItemVH -> {
                getItem(position)?.let { holder.bind(it) }
            }

            is RightItemVH -> {
                getItem(position)?.let { holder.bind(it) }
            }

            is TipsItemVH -> {
                getItem(position)?.let { holder.bind(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LEFT -> {
                LeftItemVH(
                    SlipItemSlipTextLeftBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_RIGHT -> {
                RightItemVH(
                    SlipItemSlipTextRightBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_TIPS -> {
                TipsItemVH(
                    SlipItemTipsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Reuses the tips layout so unknown types still get a row instead of failing.
                NotSupportItemVH(
                    SlipItemTipsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    // Open so NotSupportItemVH can share its binding and replace bind.
    open inner class TipsItemVH(
        val binding: SlipItemTipsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        open fun bind(item: SlipItem) {
            binding.text.text = item.content
        }
    }

    inner class NotSupportItemVH(
        binding: SlipItemTipsBinding
    ) : TipsItemVH(binding) {

        /**
         * The item's content is ignored here.
         */
        override fun bind(item: SlipItem) {
            binding.text.text = itemView.context.getString(R.string.slip_not_support)
        }
    }

    inner class RightItemVH(
        val binding: SlipItemSlipTextRightBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SlipItem) {
            ImageLoader.load(binding.ivAvatar, StringUtils.resize(item.sender.avatar, 10))
            ImageLoader.load(binding.ivHeadWear, StringUtils.resize(item.sender.headWear, 10))
            // Surrounding whitespace is trimmed; a null content shows empty text.
            binding.tvContent.text = item.content?.trim()
            binding.tvContent.visibility = View.VISIBLE
            binding.tvTime.text = formatTime(item.time)
            binding.tvTime.visibility = View.VISIBLE

            // Listeners are replaced on each bind so they capture this row's item; a recycled
            // holder never reports the item it showed before.
            binding.ivAvatar.setOnClickListener {
                itemListener.onItemSelected(item)
            }
            binding.ivHeadWear.setOnClickListener {
                itemListener.onItemSelected(item)
            }
        }
    }

    inner class LeftItemVH(
        val binding: SlipItemSlipTextLeftBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds exactly as RightItemVH does; the two differ only in their layout binding.
         */
        fun bind(item: SlipItem) {
            ImageLoader.load(binding.ivAvatar, StringUtils.resize(item.sender.avatar, 10))
            ImageLoader.load(binding.ivHeadWear, StringUtils.resize(item.sender.headWear, 10))

            binding.tvContent.text = item.content?.trim()
            binding.tvContent.visibility = View.VISIBLE
            binding.tvTime.text = formatTime(item.time)
            binding.tvTime.visibility = View.VISIBLE
            binding.ivAvatar.setOnClickListener {
                itemListener.onItemSelected(item)
            }
            binding.ivHeadWear.setOnClickListener {
                itemListener.onItemSelected(item)
            }
        }
    }

    // Implemented by the owner of the adapter to react when a sender's avatar or head wear is
    // tapped.
    interface ItemListener {

        fun onItemSelected(item: SlipItem)
    }
}

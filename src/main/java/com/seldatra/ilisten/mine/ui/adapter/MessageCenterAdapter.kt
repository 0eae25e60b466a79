/*
 * Shows message-center rows in a RecyclerView: text, image and message-box layouts, with text and
 * image each in a left or a right variant. getItemViewType turns each item into one number: a side
 * base (20 when isMine, otherwise 10) plus its msgType. onCreateViewHolder turns that number back
 * into a binding and a view holder. onBindViewHolder passes the item at the position to that
 * holder's bind2, which fills the views and starts image loads through ImageLoader. The list
 * starts empty, and updateData replaces all of it at once.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.mine.databinding.MineItemMsgBoxBinding
import com.seldatra.ilisten.mine.databinding.MineItemMsgImgLeftBinding
import com.seldatra.ilisten.mine.databinding.MineItemMsgImgRightBinding
import com.seldatra.ilisten.mine.databinding.MineItemMsgTextLeftBinding
import com.seldatra.ilisten.mine.databinding.MineItemMsgTextRightBinding
import model.MessageItem as MessageVo
import router.RouterHelper

class MessageCenterAdapter : RecyclerView.Adapter<BaseBindingVH<MessageVo>>() {

    /**
     * Every adapter callback reads this list by position. In this class only updateData changes
     * it, and it then calls notifyDataSetChanged so every row rebinds.
     */
    val items: ArrayList<MessageVo> = arrayListOf()
    /**
     * These bases are added to msgType in getItemViewType. onCreateViewHolder checks the right
     * base first, so any code of 20 or more decodes as a right-side type.
     */
    val leftViewTypeBase = 10
    val rightViewTypeBase = 20

    /**
     * Drops the old rows, copies in the new ones and redraws everything; an empty data list leaves
     * the adapter with no rows.
     */
    fun updateData(data: List<MessageVo>, clearOld: Boolean) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * A received image message (isMine false, msgType 1) gives 10 + 1 = 11, and a sent text
     * message (isMine true, msgType 0) gives 20 + 0 = 20.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isMine) {
            rightViewTypeBase + items[position].msgType
        } else {
            leftViewTypeBase + items[position].msgType
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Subtracting the base gives back msgType: 0 is text, 1 is image and 2 is the message box,
     * which uses one layout on both sides.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<MessageVo> {
        return if (viewType >= rightViewTypeBase) {
            when (viewType - rightViewTypeBase) {
                0 -> {
                    val binding = MineItemMsgTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    RightTextVH(binding)
                }
                1 -> {
                    val binding = MineItemMsgImgRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    RightImageVH(binding)
                }
                2 -> {
                    val binding = MineItemMsgBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    MsgBoxVH(binding)
                }
                else -> {
                    val binding = MineItemMsgTextRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    RightTextVH(binding)
                }
            }
        } else if (viewType >= leftViewTypeBase) {
            when (viewType - leftViewTypeBase) {
                0 -> {
                    val binding = MineItemMsgTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    LeftTextVH(binding)
                }
                1 -> {
                    val binding = MineItemMsgImgLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    LeftImageVH(binding)
                }
                2 -> {
                    val binding = MineItemMsgBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    MsgBoxVH(binding)
                }
                else -> {
                    val binding = MineItemMsgTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    LeftTextVH(binding)
                }
            }
        } else {
            val binding = MineItemMsgTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            LeftTextVH(binding)
        }
    }

    override fun onBindViewHolder(holder: BaseBindingVH<MessageVo>, position: Int) {
        // The holder was built for this same position's view type, so bind2 runs on the layout
        // that matches the item.
        holder.bind2(items[position])
    }

    /**
     * Received text message: loads the sender's avatar, then sets the sender name, content and
     * time.
     */
    class LeftTextVH(private val binding: MineItemMsgTextLeftBinding) : BaseBindingVH<MessageVo>(binding) {
        override fun bind2(vo: MessageVo) {
            ImageLoader.show(
                ImageLoader.build(
                    binding.msgAvatar,
                    vo.avatar
                )
            )
            binding.msgSender.text = vo.senderName
            binding.msgContent.text = vo.content
            binding.msgTime.text = vo.time
        }
    }

    class LeftImageVH(private val binding: MineItemMsgImgLeftBinding) : BaseBindingVH<MessageVo>(binding) {
        override fun bind2(vo: MessageVo) {
            binding.msgSender.text = vo.senderName
            binding.msgTime.text = vo.time
            ImageLoader.show(ImageLoader.build(binding.msgImg, vo.imageUrl))
            ImageLoader.show(ImageLoader.build(binding.msgAvatar, vo.avatar))
        }
    }

    /**
     * Own text message: shows the avatar, content and time, but no sender name.
     */
    class RightTextVH(private val binding: MineItemMsgTextRightBinding) : BaseBindingVH<MessageVo>(binding) {
        override fun bind2(vo: MessageVo) {
            ImageLoader.show(
                ImageLoader.build(
                    binding.msgAvatar,
                    vo.avatar
                )
            )
            binding.msgContent.text = vo.content
            binding.msgTime.text = vo.time
        }
    }

    /**
     * Own image message: shows the time, the image from imageUrl and the avatar, with no sender
     * name.
     */
    class RightImageVH(private val binding: MineItemMsgImgRightBinding) : BaseBindingVH<MessageVo>(binding) {
        override fun bind2(vo: MessageVo) {
            binding.msgTime.text = vo.time
            ImageLoader.show(ImageLoader.build(binding.msgImg, vo.imageUrl))
            ImageLoader.show(ImageLoader.build(binding.msgAvatar, vo.avatar))
        }
    }

    class MsgBoxVH(
        private val binding: MineItemMsgBoxBinding,
    ) : BaseBindingVH<MessageVo>(binding) {
        override fun bind2(vo: MessageVo) {
            binding.msgTitle.text = vo.title
            ImageLoader.show(ImageLoader.build(binding.msgImg, vo.imageUrl))
            binding.msgContent.text = vo.content
            binding.msgTime.text = vo.time
            // Each bind replaces the listener, so a click always routes the item bound right now;
            // a null or empty link makes the click do nothing.
            binding.root.setOnClickListener { view ->
                vo.link?.takeIf { it.isNotEmpty() }?.apply {
                    RouterHelper.open(view.context, this)
                }
            }
        }
    }
}

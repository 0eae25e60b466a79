/*
 * Shows a dialog listing terminal device types as tappable tiles, and hands each tap to a
 * TerminalActionListener. fillDialog wires the close button and the statistics link, then fills
 * the RecyclerView with items that createItems builds from the types list. Each tile's click
 * handler dismisses the dialog, maps the item's type code to a path through ApiPaths, and reports
 * it with onSelect. Every dismissal also reaches onDismiss through the listener set at the end of
 * fillDialog.
 */
package com.seldatra.ilisten.story.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import api.ApiPaths
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.ui.adapter.SpaceItemDecoration
import com.seldatra.ilisten.content.ui.dialog.BaseBindingDialog
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.StoryDialogMoreTerminalDetailBinding
import com.seldatra.ilisten.story.databinding.StoryDialogMoreTerminalItemBinding
import diff.DiffItem

class MoreTerminalDialog(
    private val context: Context,
    private val from: String,
    private val listener: TerminalActionListener
) : BaseBindingDialog<StoryDialogMoreTerminalDetailBinding>(
    context,
    StoryDialogMoreTerminalDetailBinding.inflate(LayoutInflater.from(context))
) {
    companion object

    interface TerminalActionListener {
        fun onNavigate(url: String)
        fun onSelect(type: Int, url: String)
        fun onDismiss()
    }

    /**
     * Sets the order the tiles appear in; 6 comes before 5, so the speaker tile shows ahead of the
     * dictionary pen. Each code needs a branch in createItems, or it is dropped from the list
     * without notice.
     */
    private val types = listOf(
        2,//可穿戴设备
        3,//车载
        4,//平板
        6,//智能音响
        5,//词典笔
        7//听力机
    )

    /**
     * Declared inner so that its view holders can reach the dialog and the listener of the
     * enclosing instance.
     */
    inner class ItemAdapter : BaseListAdapter<TerminalItem>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<TerminalItem> {
            return ItemViewHolder(
                StoryDialogMoreTerminalItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent,false
                )
            )
        }
    }

    inner class ItemViewHolder(
        val binding: StoryDialogMoreTerminalItemBinding
    ) : BaseBindingVH<TerminalItem>(binding) {

        /**
         * The click handler is set again on every bind, so a recycled view always routes its
         * current item's type.
         */
        override fun bind2(item: TerminalItem) {
            binding.tv.text = item.title
            binding.iv.setImageResource(item.icon)
            itemView.setOnClickListener {
                // The dialog is dismissed before the type is checked, so even a type with no
                // matching path closes it, and the listener gets onDismiss for a tap as well as
                // onSelect.
                dialog?.dismiss()
                // Type 1 shares the speaker path with 6, but the shown types list never produces a
                // type-1 item; any other unmatched code returns from the lambda without calling
                // onSelect.
                val schemeUrl = when (item.type) {
                    // 可穿戴设备
                    2 -> ApiPaths.INSTANCE.api("combine/terminal/watch")
                    // 车载
                    3 -> ApiPaths.INSTANCE.api("combine/terminal/car")
                    // 平板
                    4 -> ApiPaths.INSTANCE.api("combine/terminal/table")
                    // 聆听主机
                    1, 6 -> ApiPaths.INSTANCE.api("combine/terminal/soundbox")
                    // 词典笔
                    5 -> ApiPaths.INSTANCE.api("combine/terminal/dictionarypen")
                    // 听力机
                    7 -> ApiPaths.INSTANCE.api("combine/terminal/tlj")
                    else -> return@setOnClickListener
                }
                listener.onSelect(item.type, schemeUrl)
            }
        }
    }

    override fun fillDialog(dialog: AlertDialog, binding: StoryDialogMoreTerminalDetailBinding) {
        binding.btnTipsClose.setOnClickListener {
            dismissDialog()
        }
        binding.tvLookStatistics.setOnClickListener {
            dialog.dismiss()
            val schemeUrl = ApiPaths.INSTANCE.api("combine/statistical_report")
            listener.onNavigate(schemeUrl)
        }

        // The second argument is 7dp converted to pixels, so the gap scales with screen density;
        // at a density of 3 it becomes 21px.
        binding.rcv.addItemDecoration(
            SpaceItemDecoration(
            0,
            DensityUtils.dp2px(context, 7f)
        )
        )
        // The item list is built fresh each time fillDialog runs and submitted before the content
        // view is set.
        binding.rcv.adapter = ItemAdapter().also {
            it.submitList(createItems(types))
        }
        dialog.setContentView(binding.root)
        // Fires for every way the dialog closes, including tile taps, the statistics link and the
        // close button.
        dialog.setOnDismissListener { listener.onDismiss() }
    }

    /**
     * Rows are matched by type code and compared by title, so a new title for the same type counts
     * as a changed row rather than a new one.
     */
    data class TerminalItem(
        val title: String,
        @DrawableRes val icon: Int,
        val type: Int
    ) : DiffItem() {
        override fun getDiffId(): String {
            return type.toString()
        }

        override fun getDiffContent(): String {
            return title
        }
    }

    /**
     * Keeps the input order and any duplicates. For example, [2, 9, 2] gives two watch items and
     * skips 9, and the two watch items then share one diff id.
     */
    fun createItems(types: List<Int>): List<TerminalItem> {
        val result = mutableListOf<TerminalItem>()
        types.forEach {
            val item = when (it) {
                2-> {
                    TerminalItem(
                        context.getString(R.string.story_terminal_listen_watch),
                        R.drawable.sty_vct_ic_terminal_watch_big,
                        it
                    )
                }
                3-> {
                    TerminalItem(
                        context.getString(R.string.story_terminal_listen_car),
                        R.drawable.sty_vct_ic_terminal_car_big,
                        it
                    )
                }
                4-> {
                    TerminalItem(
                        context.getString(R.string.story_terminal_listen_hd),
                        R.drawable.sty_vct_ic_terminal_hd_big,
                        it
                    )
                }
                5-> {
                    TerminalItem(
                        context.getString(R.string.story_terminal_listen_dict),
                        R.drawable.sty_vct_ic_terminal_dict_big,
                        it
                    )
                }
                6-> {
                    TerminalItem(
                        context.getString(R.string.story_terminal_listen_sound),
                        R.drawable.sty_vct_ic_terminal_sound_big,
                        it
                    )
                }
                7-> {
                    TerminalItem(
                        context.getString(R.string.story_terminal_listen_listen),
                        R.drawable.sty_vct_ic_terminal_listen_big,
                        it
                    )
                }
                else -> null
            }
            // item is null only for codes that have no branch above, so those codes add nothing to
            // the result.
            item?.let { result.add(it) }
        }
        return result
    }
}

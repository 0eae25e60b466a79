/*
 * Shows one ranked content group as a title, an optional "more" button and a nested list of
 * entries. The first three rows get rank drawables and later rows show their 1-based number. The
 * "more" button and each row send clicks to the one listener passed in, reading the bound group or
 * item back from the view's tag set during binding. The nested adapter is made once per holder, so
 * each bind only swaps its list.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.seldatra.android.story.biz.R
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemRankBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleItemRankItemBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.usecase.ContentGroup
import com.seldatra.ilisten.story.usecase.ContentItem
import imageloader.IconLoader

class RankVH(
    val binding: StyRecmModuleItemRankBinding,
    clickListener: (View, ContentItem) -> Unit
) : BaseBindingVH<ContentGroup>(binding) {
    init {
        // Created once per holder. bindItem casts the adapter back to RankItemListAdapter, so
        // setting a different adapter on rankList elsewhere would make that cast fail.
        binding.rankList.adapter = RankItemListAdapter(clickListener)

        binding.rankMore.setOnClickListener {
            // The "more" button carries the bound group as its tag
            val group = it.tag as? ContentGroup ?: return@setOnClickListener
            clickListener.invoke(it, group)
        }
    }

    override fun bindItem(item: ContentGroup) {
        binding.rankTitle.text = item.title

        // The tag is rewritten on every bind because the click handler reads it; otherwise a
        // recycled holder would report the group it showed before.
        binding.rankMore.tag = item
        // showMore is nullable, and null hides the button just as false does.
        if (item.showMore == true) {
            binding.rankMore.visibility = View.VISIBLE
        } else {
            binding.rankMore.visibility = View.GONE
        }

        val listAdapter = binding.rankList.adapter as RankItemListAdapter
        // Replaces the rows left from whatever group this recycled holder showed before.
        listAdapter.submitList(item.items)
    }

    class RankItemListAdapter(
        val clickListener: (View, ContentItem) -> Unit
    ) : BaseListAdapter<ContentItem>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingVH<ContentItem> {
            val binding = StyRecmModuleItemRankItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return RankItemHolder(binding)
        }

        inner class RankItemHolder(val binding: StyRecmModuleItemRankItemBinding) :
            BaseBindingVH<ContentItem>(binding) {

            init {
                // Registered once when the holder is created. The item comes from the tag set in
                // bindItem, so a click reports what the row currently shows, and an untagged view
                // is ignored.
                itemView.setOnClickListener { view ->
                    val listener = clickListener
                    val item = view.tag as? ContentItem ?: return@setOnClickListener
                    listener.invoke(view, item)
                }
            }

            override fun bindItem(item: ContentItem) {
                itemView.tag = item

                // Rows 0 to 2 show a rank drawable with no text. Later rows clear the background,
                // which may be left from a recycled top row, and show position plus one, so
                // layoutPosition 3 shows "4".
                when (layoutPosition) {
                    0 -> {
                        binding.rankTv.text = null
                        binding.rankTv.background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.ic_rank_one)
                    }
                    1 -> {
                        binding.rankTv.text = ""
                        binding.rankTv.background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.ic_rank_two)
                    }
                    2 -> {
                        binding.rankTv.text = ""
                        binding.rankTv.background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.ic_rank_three)
                    }
                    else -> {
                        binding.rankTv.background = null
                        binding.rankTv.text = (layoutPosition + 1).toString()
                    }
                }

                // A null cover gets the default image directly; otherwise the loader shows that
                // same default as its placeholder.
                if (item.coverUrl == null) {
                    binding.rankIv.setImageResource(R.drawable.sty_bg_cover_def)
                }
                item.coverUrl?.let {
                    IconLoader.load(it)
                        .placeholder(R.drawable.sty_bg_cover_def)
                        .into(binding.rankIv)
                }

                binding.rankNameTv.text = item.title
            }
        }
    }
}

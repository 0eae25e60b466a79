/*
 * Binds a ContentItem into a square card: it loads the cover with a placeholder, shows or hides
 * the title and description lines, and for a TaggedStoryItem fills four corner tag views. Clicks
 * on the item view reach the listener through the item that bind stores in itemView.tag, so a
 * click only does something after bind has run. Subclasses supply coverView, and onRecycled clears
 * it so that a reused holder does not keep showing the previous cover.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.seldatra.android.story.biz.R
import com.seldatra.android.story.biz.databinding.StyRecmItemCoverTagLayoutBinding
import com.seldatra.android.story.biz.databinding.StyRecmModuleIncludeStoryTitleBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.decorate
import com.seldatra.ilisten.story.ui.view.CoverTagView
import com.seldatra.ilisten.story.usecase.ContentItem
import com.seldatra.ilisten.story.usecase.CoverTag
import com.seldatra.ilisten.story.usecase.TaggedStoryItem

abstract class BaseSquareVH(
    val binding: ViewBinding,
    clickListener: (View, ContentItem) -> Unit
) : BaseBindingVH<ContentItem>(binding) {
    /**
     * Subclasses return the ImageView from their own layout; bind loads into it and onRecycled
     * clears it.
     */
    abstract val coverView: ImageView

    /**
     * Both bindings are made from the same root, so the subclass layout must contain the views
     * that each of them looks up by id.
     */
    val titleBinding: StyRecmModuleIncludeStoryTitleBinding =
        StyRecmModuleIncludeStoryTitleBinding.bind(binding.root)
    val tagBinding: StyRecmItemCoverTagLayoutBinding =
        StyRecmItemCoverTagLayoutBinding.bind(binding.root)

    init {
        itemView.setOnClickListener {
            dispatchClick(clickListener, it)
        }
    }

    private fun clearImage(view: ImageView) {
        view.setImageBitmap(null)
        view.setImageDrawable(null)
        view.setBackgroundResource(0)
    }

    companion object {
        private fun dispatchClick(clickListener: (View, ContentItem) -> Unit, view: View) {
            // A view whose tag is not a ContentItem, for example one not yet bound, is ignored and
            // the listener is not called.
            val item = view.tag as? ContentItem ?: return
            clickListener(view, item)
        }
    }

    open override fun onRecycled() {
        // 回收时先清空cover
        clearImage(coverView)
    }

    // 依次对应左上、右上、右下、左下角标的位置值
    private val tagIds = arrayOf(1, 3, 4, 2)

    /**
     * Pairs each tag view with the CoverTag whose position equals the entry at the same index in
     * tags, so tags needs at least as many entries as tagViews. With tagIds (1, 3, 4, 2), the
     * second view, rightTopTag, gets the tag at position 3. When list is null or has no match, the
     * view gets null text and icon and position 4.
     */
    fun bindTags(
        tagViews: Array<CoverTagView>,
        tags: Array<Int>, list: List<CoverTag>?
    ) {
        var index = 0
        tagViews.forEach {
            val cover = list?.find { c -> c.position == tags[index] }
            it.update(cover?.text, cover?.icon, cover?.position ?: 4)
            index++
        }
    }

    override fun bind(item: ContentItem) {
        itemView.tag = item

        // When coverUrl is null nothing is loaded, and the cover keeps what it had, which is empty
        // after onRecycled.
        item.coverUrl?.also {
            val coverRequest = ImageLoader.request(it)
                .placeholder(R.drawable.sty_bg_cover_def)
            // Items of type 30 or 40 get the plain request, and all other types get decorate()
            // applied before loading.
            if (item.type != 30
                && item.type != 40
            ) {
                coverRequest.decorate()
            }
            coverRequest.into(coverView)
        }

        val titleTextView = titleBinding.styTitle
        val descTextView = titleBinding.styDesc
        // A null or empty title or description hides its line with GONE, so it takes no space in
        // the layout.
        if (!item.title.isNullOrEmpty()) {
            titleTextView.visibility = View.VISIBLE
            titleTextView.text = item.title
        } else {
            titleTextView.visibility = View.GONE
        }
        if (!item.desc.isNullOrEmpty()) {
            descTextView.visibility = View.VISIBLE
            descTextView.text = item.desc
        } else {
            descTextView.visibility = View.GONE
        }

        // Items of other types leave the four tag views as they were.
        if (item is TaggedStoryItem) {
            val t1 = tagBinding.leftTopTag
            val t2 = tagBinding.rightTopTag
            val t3 = tagBinding.rightBottomTag
            val t4 = tagBinding.leftBottomTag
            bindTags(arrayOf(t1, t2, t3, t4), tagIds, item.tags)
        }
    }
}

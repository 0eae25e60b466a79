/*
 * Shows a mixed list of search results, choosing one of ten holder classes from each item's
 * itemStyleType. getItemViewType returns that field and onCreateViewHolder inflates the matching
 * binding. Any type without its own branch falls through to CoverVH, which reads the same field
 * again to pick its cover aspect ratio. onBindViewHolder passes the item to the holder's bind2.
 * The holders are inner classes, so they share the adapter's optional clickListener, which gets
 * the tapped view and the holder's layoutPosition; only CoverVH, UserVH, MoreVH and TopicVH
 * register it.
 */
package com.seldatra.ilisten.story.ui.adapter

import model.SearchItem
import android.graphics.Color
import android.os.Build
import android.content.res.ColorStateList
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.seldatra.android.story.biz.databinding.StyRecmItemCoverTagLayoutBinding
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ImageUrlBuilder
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.base.utils.SpanTextBuilder
import com.seldatra.ilisten.base.utils.TagColorUtils
import com.seldatra.ilisten.base.utils.display
import com.seldatra.ilisten.base.utils.load
import com.seldatra.ilisten.base.utils.placeholder
import com.seldatra.ilisten.base.utils.request
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.databinding.SearchItemResultStyleAdBinding
import com.seldatra.ilisten.story.databinding.SearchItemResultStyleChapterBinding
import com.seldatra.ilisten.story.databinding.SearchItemResultStyleCoverBinding
import com.seldatra.ilisten.story.databinding.SearchItemResultStyleEmptyBinding
import com.seldatra.ilisten.story.databinding.SearchItemResultStyleFootBinding
import com.seldatra.ilisten.story.databinding.SearchItemResultStyleTopicBinding
import com.seldatra.ilisten.story.databinding.StySearchItemResultStyleMoreBinding
import com.seldatra.ilisten.story.databinding.StySearchItemResultStyleSplitBinding
import com.seldatra.ilisten.story.databinding.StySearchItemResultStyleTitleBinding
import com.seldatra.ilisten.story.databinding.StySearchResultItemUserBinding

/**
 * When clickListener is null, the four holders that register clicks still install a listener, but
 * a tap reports nothing.
 */
class SearchResultListItemAdapter(
    val clickListener: OnItemClickListener? = null
) : BaseListAdapter<SearchItem>() {

    /**
     * This style value picks the holder in onCreateViewHolder and, for items that reach CoverVH,
     * the cover ratio in CoverVH.bind2.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemStyleType
    }

    /**
     * Each binding is inflated with attachToParent false because RecyclerView attaches item views
     * itself. Styles 2, 11 and 13 have no branch here, so they reach the else branch and render as
     * covers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<SearchItem> {
        return when (viewType) {
            4 -> {
                TitleVH(StySearchItemResultStyleTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            5 -> {
                MoreVH(StySearchItemResultStyleMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            9 -> {
                SplitVH(StySearchItemResultStyleSplitBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            7 -> {
                FootVH(SearchItemResultStyleFootBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            12 -> {
                UserVH(StySearchResultItemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            99 -> {
                EmptyVH(SearchItemResultStyleEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            3 -> {
                ChapterVH(SearchItemResultStyleChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            8 -> {
                AdVH(SearchItemResultStyleAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            6 -> {
                TopicVH(SearchItemResultStyleTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> CoverVH(SearchItemResultStyleCoverBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseBindingVH<out SearchItem>, position: Int) {
        // The cast matches because every holder from onCreateViewHolder is a
        // BaseBindingVH<SearchItem>; it is needed only because the parameter is declared with out
        // variance.
        @Suppress("UNCHECKED_CAST")
        (holder as BaseBindingVH<SearchItem>).bind2(getItem(position))
    }

    inner class CoverVH(val binding: SearchItemResultStyleCoverBinding) :
        BaseBindingVH<SearchItem>(binding) {
        init {
            // The listener is registered once per holder and reads layoutPosition at tap time, so
            // it reports the item's current position, not the position when the holder was
            // created.
            binding.root.setOnClickListener {
                clickListener?.onItemClick(it, layoutPosition)
            }
        }

        /**
         * The ratio is width:height. Style 2 gives a wide 128:72 frame, 11 and 13 a tall 50:72
         * frame, and every other style a 1:1 square. The as? cast leaves the ratio unchanged if
         * cvWrap's params aren't ConstraintLayout params.
         */
        override fun bind2(item: SearchItem) {
            (binding.cvWrap.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio =
            when(item.itemStyleType) {
                2 -> {
                    "128:72"
                }
                11, 13 -> {
                    "50:72"
                }
                else -> {
                    "1:1"
                }
            }
            binding.styCover.request(item.cover, 1)
                .placeholder(R.drawable.cmm_bg_default_cover)
                .display()
            binding.tvTitle.text = Html.fromHtml(item.title)
            // A null extra becomes an empty string before HTML parsing.
            binding.tvSubtitle.text = Html.fromHtml(item.extra ?: "")
            // A null tag list is bound as empty, so every corner tag is hidden.
            bindTags(binding.root, item.tags ?: ArrayList())
            // backgroundTintList exists only from API 21, so older devices keep whatever tint
            // vFlag's layout gives it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                with(binding.vFlag) {
                    backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            TagColorUtils.getColorRes(item.colorType)
                        )
                    )
                }
            }
        }
    }

    inner class UserVH(val binding: StySearchResultItemUserBinding) :
        BaseBindingVH<SearchItem>(binding) {
        init {
            binding.root.setOnClickListener {
                clickListener?.onItemClick(it, layoutPosition)
            }
        }

        override fun bind2(item: SearchItem) {
            binding.avatar.request(item.cover, 1)
                .placeholder(R.drawable.cmm_bg_default_cover)
                .display()
            // In this holder extra is an image source for the head-wear overlay, not text. No
            // placeholder is set, so the overlay stays blank until the image loads.
            binding.headWear.request(item.extra, 1)
                .display()

            val spannableString = SpannableString(item.title)
            // Hide the <em> and </em> tags and colour the text between them
            val matches = Regex("<em[^>]*>(.*?)</em>").findAll(item.title)
            for (match in matches) {
                val start = match.range.first
                val end = match.range.last
                // For "ab<em>cd</em>e" the match covers 2..12 and the inner group 6..7. Indices
                // 2–5 get size 0, 6–7 get the colour and 8–12 get size 0, so "abcde" shows with
                // "cd" coloured. The tag characters stay in the text but are drawn at zero size.
                // For "<em></em>" the inner range is empty, so the colour span has zero length.
                val inner = match.groups[1]?.range ?: continue
                spannableString.setSpan(AbsoluteSizeSpan(0), start, inner.first, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FEB800")), inner.first, inner.last + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // range.last is inclusive, so end + 1 is the exclusive end of the closing tag.
                spannableString.setSpan(AbsoluteSizeSpan(0), inner.last + 1, end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            binding.title.text = spannableString
        }
    }

    inner class TitleVH(val binding: StySearchItemResultStyleTitleBinding) :
        BaseBindingVH<SearchItem>(binding) {
        override fun bind2(item: SearchItem) {
            binding.titleText.text = item.title
        }
    }

    inner class MoreVH(val binding: StySearchItemResultStyleMoreBinding) :
        BaseBindingVH<SearchItem>(binding) {
        override fun bind2(item: SearchItem) {
            binding.moreText.text = item.title
            // The listener is replaced on each bind and reports itemView with the position current
            // at tap time.
            itemView.setOnClickListener {
                clickListener?.onItemClick(itemView, layoutPosition)
            }
        }
    }

    inner class SplitVH(val binding: StySearchItemResultStyleSplitBinding) :
        BaseBindingVH<SearchItem>(binding) {
        /**
         * The inflated layout is shown unchanged; the item carries nothing to bind.
         */
        override fun bind2(item: SearchItem) {
        }
    }

    inner class FootVH(val binding: SearchItemResultStyleFootBinding) :
        BaseBindingVH<SearchItem>(binding) {
        override fun bind2(item: SearchItem) {
        }
    }

    inner class EmptyVH(val binding: SearchItemResultStyleEmptyBinding) :
        BaseBindingVH<SearchItem>(binding) {
        override fun bind2(item: SearchItem) {
            // Occurrences of the keyword inside the title are coloured with colorPrimary; a null
            // keyword is passed as an empty string.
            binding.tvSearchHint.text = SpanTextBuilder.from(item.title)
                .highlight(binding.root.context, item.keyword ?: "", R.color.colorPrimary).build()
        }
    }
    inner class ChapterVH(val binding: SearchItemResultStyleChapterBinding) :
        BaseBindingVH<SearchItem>(binding) {
        override fun bind2(item: SearchItem) {
            // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
            binding.tvContent.text = Html.fromHtml(item.title)
        }
    }
    inner class AdVH(val binding: SearchItemResultStyleAdBinding) :
        BaseBindingVH<SearchItem>(binding) {
        override fun bind2(item: SearchItem) {
            // The default cover drawable is passed with the URL, and this holder registers no
            // click listener.
            binding.adBannerView.load(ImageUrlBuilder.build(item.cover, 1), R.drawable.cmm_bg_default_cover)
        }
    }

    inner class TopicVH(val binding: SearchItemResultStyleTopicBinding) :
        BaseBindingVH<SearchItem>(binding) {
        override fun bind2(item: SearchItem) {
            binding.ivCover.load(ImageUrlBuilder.build(item.cover, 1), R.drawable.cmm_bg_default_cover)
            binding.tvTitle.text = Html.fromHtml(item.title)
            // Unlike the title, extra is set as plain text without HTML parsing.
            binding.tvSubtitle.text = item.extra
            itemView.setOnClickListener {
                clickListener?.onItemClick(itemView, layoutPosition)
            }
        }
    }

    /**
     * Binds the shared corner-tag layout inside v. Positions 1 to 4 map to left-top, left-bottom,
     * right-top and right-bottom, and other positions are ignored. A later tag with the same
     * position overwrites an earlier one, and corners with no tag in the list are hidden.
     */
    private fun bindTags(v: View, list: List<SearchItem.SearchTag>) {
        // bind looks up the tag views inside the existing cover root, so no views are inflated;
        // the cover layout must contain all four corners.
        val binding = StyRecmItemCoverTagLayoutBinding.bind(v)
        // Holders are recycled, so every corner is reset first; otherwise a tag from the
        // previously bound item would stay on screen.
        binding.leftTopTag.visibility = View.GONE
        binding.leftBottomTag.visibility = View.GONE
        binding.rightTopTag.visibility = View.GONE
        binding.rightBottomTag.visibility = View.GONE
        for (tag in list) {
            // The position is also passed to bindTag along with the icon and text.
            when (tag.position) {
                1 -> {
                    binding.leftTopTag.bindTag(tag.icon, tag.text, tag.position)
                }
                2 -> {
                    binding.leftBottomTag.bindTag(tag.icon, tag.text, tag.position)
                }
                3 -> {
                    binding.rightTopTag.bindTag(tag.icon, tag.text, tag.position)
                }
                4 -> {
                    binding.rightBottomTag.bindTag(tag.icon, tag.text, tag.position)
                }
            }
        }
    }
}

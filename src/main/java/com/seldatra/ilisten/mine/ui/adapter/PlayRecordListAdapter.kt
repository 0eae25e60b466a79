/*
 * Shows play-record entries as square list cells. Each cell has a cover image, a colour strip for
 * the type, a type icon, a title and a description line that includes the play percentage.
 * onCreateViewHolder creates one AudioItemViewHolder per cell, bind2 fills it from a
 * PlayRecordItem, and onRecycled empties both image views so a reused cell does not keep the
 * previous item's pictures. Taps go to the optional onItemClickListener along with the cell's
 * layout position.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH3
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.ImageUrlBuilder
import com.seldatra.ilisten.base.utils.ItemStyles
import com.seldatra.ilisten.base.utils.OnItemClickListener
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.databinding.MinePlayRecordListItemSquareBinding
import imageloader.IconLoader
import model.PlayRecordItem

/**
 * onItemClickListener is a var, so it can be set after the adapter is built; while it is null,
 * taps do nothing.
 */
class PlayRecordListAdapter(
    var onItemClickListener: OnItemClickListener? = null
) : BaseListAdapter<PlayRecordItem>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<PlayRecordItem> {
        // Every viewType gets the same holder type.
        return AudioItemViewHolder(parent)
    }

    inner class AudioItemViewHolder(parent: ViewGroup) :
        BaseBindingVH3<PlayRecordItem, MinePlayRecordListItemSquareBinding>(
            parent,
            MinePlayRecordListItemSquareBinding::inflate
        ) {

        private fun onItemClick(view: View) {
            // The view argument is ignored; the listener always gets itemView and layoutPosition.
            onItemClickListener?.onClick(itemView, layoutPosition)
        }

        /**
         * Each image view loses its drawable and is passed to IconLoader.clear, so no picture is
         * left behind when the cell is reused.
         */
        override fun onRecycled() {
            binding2.coverImage.setImageDrawable(null)
            IconLoader.clear(binding2.coverImage)
            binding2.typeTagImage.setImageDrawable(null)
            IconLoader.clear(binding2.typeTagImage)
        }

        /**
         * The description's format resource depends on contentType: "B" for ebook, "C" for comic,
         * "V" for video, and any other value for audio. It gets the subtitle, or the description
         * when the subtitle is null or empty, or "" when both are missing. It also gets the
         * percentage position*100/duration, cut to an integer, capped at 100, and 0 when duration
         * is 0 or less. For example, position 45000 of duration 60000 gives 75.
         */
        @SuppressLint("SetTextI18n")
        override fun bind2(item: PlayRecordItem) {
            // The bound record is stored in the view's tag, so code that holds only the view can
            // read it.
            itemView.tag = item

            // cover
            IconLoader.loadUrl(ImageUrlBuilder.build(item.cover))
                .placeholder(R.drawable.cmm_bg_default_cover)
                .let {
                    // ImageLoader.applyStyle shapes the request before it targets coverImage.
                    ImageLoader.applyStyle(it).into(binding2.coverImage)
                }

            // ItemStyles.colorOf maps colorType to a colour resource, which is resolved against
            // the view's own context.
            binding2.viTypeImage.run {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        ItemStyles.colorOf(item.colorType)
                    )
                )
            }
            // The icon loads for every content type, but the visibility check below hides it
            // unless the type is "A", "B", "C" or "V".
            IconLoader.loadIcon(
                ItemStyles.iconOf(item.contentType)
            ).into(binding2.typeTagImage)
            //类型
            when (item.contentType) {
                "A",
                "B",
                "C",
                "V", -> binding2.typeTagImage.visibility = View.VISIBLE
                else -> binding2.typeTagImage.visibility = View.GONE
            }

            //name, string/title...
            binding2.nameText.text = item.title

            //desc, string/subName...
            val descId = when (item.contentType) {
                "B" -> R.string.mine_play_record_item_desc_ebook
                "C" -> R.string.mine_play_record_item_desc_comic
                "V" -> R.string.mine_play_record_item_desc_video
                else -> R.string.mine_play_record_item_desc_audio
            }
            //sub name, falls back to the description
            val subName = item.subTitle?.takeIf { it.isNotEmpty() } ?: item.description ?: ""
            //progress (play percent)
            val progress = if (item.duration <= 0) 0 else {
                ((item.position.toDouble() * 100 / item.duration.toDouble()).toInt()).coerceAtMost(100)
            }
            //desc, string/subName...
            binding2.descText.text = itemView.context.getString(
                descId, subName, progress
            )

            // The click listener is set again on each bind.
            itemView.setOnClickListener { onItemClick(it) }
        }
    }
}

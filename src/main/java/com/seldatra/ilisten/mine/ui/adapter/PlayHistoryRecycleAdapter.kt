/*
 * Binds PocketDetail rows into the new-style audio or video layouts, the same ones
 * FavoriteRecycleAdapter inflates, and reads only newDataLists for count, view type and binding.
 * The class is open and its two lists are public @JvmField fields, so outside code, including
 * subclasses or Java callers, fills them. displayedDataLists and DiffCallback are not used inside
 * the class, so the caller computes diffs and dispatches changes. countOrDefault selects the
 * layout, cover URL and type tag; pageCount selects the corner tag.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.utils.ImageUrls
import app.image.loader.ImageRequest
import app.mine.bean.PocketDetail
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.mine.R
import mine.listeners.holder.PlayHistoryItemClickListener

open class PlayHistoryRecycleAdapter(var clickListener: OnRecyclerViewItemClickListener? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 当前显示的数据
    @JvmField val displayedDataLists: ArrayList<PocketDetail> = ArrayList()

    // 新获取的数据
    @JvmField val newDataLists: ArrayList<PocketDetail> = ArrayList()

    override fun getItemCount(): Int {
        return newDataLists.size
    }

    /**
     * The same countOrDefault value drives onCreateViewHolder: 2 inflates the video layout and
     * everything else the audio layout, so types 1 and 0 share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return newDataLists[position].countOrDefault
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val historyItemViewHolder = holder as HistoryItemViewHolder
        val item = newDataLists[position]
        // Video rows get getCoverUrl with true, other rows getSizedUrl with 5; the placeholder
        // shows until loading ends.
        val imageUrl = if (item.countOrDefault == 2)
            ImageUrls.getCoverUrl(item.cover, true) else ImageUrls.getSizedUrl(item.cover, 5)
        ImageRequest.Builder(imageUrl)
            .placeholder(R.drawable.bg_cover_def)
            .into(historyItemViewHolder.coverView)
        historyItemViewHolder.titleView?.text = item.author
        // Values 1 and 2 show the vip or buy tag, 0 hides it, and any other value leaves the tag
        // view unchanged from its last bind.
        when (item.pageCount) {
            1 -> {
                historyItemViewHolder.tagView.visibility = View.VISIBLE
                ImageRequest.Builder(R.drawable.ic_audio_tag_vip)
                    .into(historyItemViewHolder.tagView)
            }

            2 -> {
                historyItemViewHolder.tagView.visibility = View.VISIBLE
                ImageRequest.Builder(R.drawable.ic_audio_tag_buy)
                    .into(historyItemViewHolder.tagView)
            }

            0 -> {
                historyItemViewHolder.tagView.visibility = View.GONE
            }
        }

        if (item.countOrDefault == 1) {
            ImageRequest.Builder(R.drawable.ic_audio_tag).into(historyItemViewHolder.typeTagView)
        } else if (item.countOrDefault == 2) {
            ImageRequest.Builder(R.drawable.ic_video_tag).into(historyItemViewHolder.typeTagView)
        }

        // The tag carries the bound item, and the listener keeps the bind-time position along with
        // the holder, whose adapter property points back to this adapter.
        historyItemViewHolder.itemView.tag = item
        historyItemViewHolder.itemView.setOnClickListener(
            PlayHistoryItemClickListener(
                historyItemViewHolder,
                position
            )
        )
    }

    /**
     * Every view here is looked up as non-null, so both item layouts need all four ids.
     */
    inner class HistoryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adapter get() = this@PlayHistoryRecycleAdapter
        val coverView: AppCompatImageView = view.findViewById(R.id.sty_cover)
        var titleView: TextView = view.findViewById(R.id.sty_title)
        val tagView: AppCompatImageView = view.findViewById(R.id.sty_tag)
        val typeTagView: AppCompatImageView = view.findViewById(R.id.type_tag)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        when (viewType) {
            2 -> {
                return HistoryItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_pocket_new_video_layout, parent, false)
                )
            }

            else -> {
                return HistoryItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_pocket_new_audio_layout, parent, false)
                )
            }
        }
    }

    class DiffCallback(val oldList: List<PocketDetail?>?, val newList: List<PocketDetail?>?) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newList?.size ?: 0
        }

        /**
         * Equal idString values, compared case-sensitively, mark the same item; null against null
         * also matches, and any exception yields false.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return try {
                oldList?.get(oldItemPosition)?.idString().equals(newList?.get(newItemPosition)?.idString(), false)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * summary() equality tells DiffUtil that a matched row needs no rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return try {
                oldList?.get(oldItemPosition)?.summary().equals(newList?.get(newItemPosition)?.summary(), false)
            } catch (e: Exception) {
                false
            }
        }
    }
}

/*
 * Shows PocketItem rows in a RecyclerView using two lists: newDataLists, which every count,
 * view-type and bind call reads, and displayedDataLists, a copy of what the view was last told
 * about. updateData changes newDataLists and diffs it against the copy with DiffCallback. It then
 * sends the resulting events to this adapter and refreshes the copy, so the copy matches the view
 * after each update. countOrDefault picks an item's layout and image URL, and pageCount picks its
 * corner tag.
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
import app.mine.bean.PocketItem
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.mine.R
import mine.listeners.holder.FavoriteItemClickListener

class FavoriteRecycleAdapter(var clickListener: OnRecyclerViewItemClickListener? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 当前显示的数据
    private val displayedDataLists: ArrayList<PocketItem> = ArrayList()

    // 新获取的数据
    private val newDataLists: ArrayList<PocketItem> = ArrayList()

    /**
     *
     * 更新数据
     *
     * @param reset  true 清空后重新填充  false 追加
     */
    fun updateData(newLists: List<PocketItem>?, reset: Boolean) {
        // With reset true the list is emptied first, so a null or empty newLists clears the view;
        // with reset false items are appended. Example: three shown items plus two with new ids
        // give five items and two insert events at the end.
        if (reset) {
            newDataLists.clear()
        }
        newLists?.let {
            if (it.isNotEmpty()) {
                newDataLists.addAll(it)
            }
        }
        // The diff runs once newDataLists already holds the new data, which is what getItemCount
        // reports while events are dispatched; true asks DiffUtil to detect moves as well.
        val dbDiff = DiffUtil.calculateDiff(DiffCallback(displayedDataLists, newDataLists), true)
        // 通知数据刷新
        dbDiff.dispatchUpdatesTo(this)
        // The copy is refreshed only after dispatch so the diff saw the old list; the next call
        // diffs against this copy.
        displayedDataLists.clear()
        displayedDataLists.addAll(newDataLists)
    }

    override fun getItemCount(): Int {
        return newDataLists.size
    }

    /**
     * countOrDefault doubles as the view type: 2 inflates the video layout in onCreateViewHolder,
     * any other value the audio layout.
     */
    override fun getItemViewType(position: Int): Int {
        return newDataLists[position].countOrDefault
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val historyItemViewHolder = holder as HistoryItemViewHolder
        val item = newDataLists[position]
        // Type 2 rows use getCoverUrl with true, others getSizedUrl with 5; bg_cover_def shows
        // until loading ends.
        val imageUrl = if (item.countOrDefault == 2)
            ImageUrls.getCoverUrl(item.cover, true) else ImageUrls.getSizedUrl(item.cover, 5)
        ImageRequest.Builder(imageUrl)
            .placeholder(R.drawable.bg_cover_def)
            .into(historyItemViewHolder.coverView)
        historyItemViewHolder.titleView?.text = item.author
        // pageCount 1 and 2 show a tag image and any other value hides it.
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

            else -> {
                historyItemViewHolder.tagView.visibility = View.GONE
            }
        }

        if (item.countOrDefault == 1) {
            ImageRequest.Builder(R.drawable.ic_audio_tag).into(historyItemViewHolder.typeTagView)
        } else if (item.countOrDefault == 2) {
            ImageRequest.Builder(R.drawable.ic_video_tag).into(historyItemViewHolder.typeTagView)
        }

        // The row's tag carries the bound item, and the listener gets the holder and the bind-time
        // position; the holder's adapter property leads back to this adapter.
        historyItemViewHolder.itemView.tag = item
        historyItemViewHolder.itemView.setOnClickListener(
            FavoriteItemClickListener(
                historyItemViewHolder,
                position
            )
        )
    }

    /**
     * Every view is looked up as non-null, so both item layouts need all four ids.
     */
    inner class HistoryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adapter get() = this@FavoriteRecycleAdapter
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

    class DiffCallback(val oldList: List<PocketItem?>?, val newList: List<PocketItem?>?) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newList?.size ?: 0
        }

        /**
         * Items match when idString values are equal, with case counted; null against null also
         * matches, and any exception gives false.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return try {
                oldList?.get(oldItemPosition)?.idString().equals(newList?.get(newItemPosition)?.idString(), false)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Matched items with equal summary() values get no change event.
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

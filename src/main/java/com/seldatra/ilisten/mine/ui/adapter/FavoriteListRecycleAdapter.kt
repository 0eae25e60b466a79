/*
 * Shows the favorites list as audio or video cards, loaded page by page. updateList gathers pages
 * into newItems, diffs them against the snapshot in shownItems, dispatches the changes, then
 * copies newItems into the snapshot. Binding reads newItems. countOrDefault serves as the view
 * type, which picks the layout, and also picks the cover URL and play icon, while pageCount picks
 * a corner tag. FavoriteDiffCallback matches items by idString and compares their contents by
 * summary.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.mine.R

import app.base.utils.ImageUrls
import app.common.util.DensityUtil
import app.image.loader.ImageRequest
import app.mine.bean.PocketItem
import mine.listeners.holder.FavoriteListItemClickListener

class FavoriteListRecycleAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Snapshot of what the list last showed. Only updateList writes it, after dispatching, so it
     * becomes the old list for the next diff.
     */
    private val shownItems: MutableList<PocketItem> = mutableListOf()
    var itemClickListener: OnRecyclerViewItemClickListener? = null

    /**
     * Items gathered across pages. Every count and bind reads this list rather than shownItems.
     */
    private val newItems: MutableList<PocketItem> = mutableListOf()

    constructor(listener: OnRecyclerViewItemClickListener?) : this() {
        this.itemClickListener = listener
    }

    /**
     * A firstPage of true starts over. For example, a first page of 20 followed by a later page of
     * 10 gives 30 items, while a new first page of 5 gives 5. A null or empty list adds nothing
     * but still runs the diff, so an empty first page clears the list.
     */
    fun updateList(list: List<PocketItem>?, firstPage: Boolean) {
        if (firstPage) {
            newItems.clear()
        }
        if (!list.isNullOrEmpty()) {
            newItems.addAll(list)
        }

        // Diff against the previously shown list, then remember the new one
        val diffObject = this.let { FavoriteDiffCallback(shownItems, newItems) }
        // Passing true for detectMoves lets DiffUtil report reordered items as moves rather than
        // as a removal plus an insertion.
        val diffResult = DiffUtil.calculateDiff(diffObject, true)

        diffResult.dispatchUpdatesTo(this)
        // The snapshot is a copy rather than the same list, so later additions to newItems still
        // differ from it.
        shownItems.clear()
        shownItems.addAll(newItems)
    }

    override fun getItemCount(): Int {
        return newItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // The item's countOrDefault is the view type, and onCreateViewHolder turns it into a
        // layout.
        return newItems[position].countOrDefault
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        val item = newItems[position]
        viewHolder.itemView.tag = item

        // Video items (type 2) get their cover URL from getCoverUrl. Every other type gets a sized
        // URL with argument 5.
        val url = if (item.countOrDefault == 2) {
            ImageUrls.getCoverUrl(item.cover, true)
        } else {
            ImageUrls.getSizedUrl(item.cover, 5)
        }
        ImageRequest.Builder(url)
            .apply { placeholderId = R.drawable.bg_cover_def }
            .into(viewHolder.coverView)

        viewHolder.titleView?.text = item.author

        // A pageCount of 0 hides the corner tag, 1 shows the vip drawable and 2 shows the buy
        // drawable. In both drawable cases only the first radius argument is set, to 7.5dp.
        if (item.pageCount != 0) {
            when(item.pageCount) {
                1 -> {
                    viewHolder.tagView.visibility = View.VISIBLE

                    ImageRequest.Builder(R.drawable.ic_audio_tag_vip)
                        .radii(
                            DensityUtil.dpToPx(7.5f),
                            0,
                            0,
                            0
                        ).into(viewHolder.tagView)

                }
                2 -> {
                    viewHolder.tagView.visibility = View.VISIBLE

                    ImageRequest.Builder(R.drawable.ic_audio_tag_buy)
                        .radii(
                            DensityUtil.dpToPx(7.5f),
                            0,
                            0,
                            0
                        ).into(viewHolder.tagView)
                }
            }
        } else {
            viewHolder.tagView.visibility = View.GONE
        }

        // Types other than 1 and 2 load no icon into typeView here.
        if (item.countOrDefault == 1) {
            ImageRequest.Builder(R.drawable.ic_audio_play).into(viewHolder.typeView)
        } else if (item.countOrDefault == 2) {
            ImageRequest.Builder(R.drawable.ic_video_play).into(viewHolder.typeView)
        }

        // The listener receives the holder together with the position as it was at bind time.
        viewHolder.itemView.setOnClickListener(FavoriteListItemClickListener(viewHolder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: ItemViewHolder
        // Type 2 inflates the video layout and any other type the audio layout. Both layouts must
        // contain all four ids that ItemViewHolder looks up.
        if (viewType == 2) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_pocket_normal_video_layout, parent, false)
            viewHolder = ItemViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_pocket_normal_audio_layout, parent, false)
            viewHolder = ItemViewHolder(view)
        }
        return viewHolder
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adapter get() = this@FavoriteListRecycleAdapter
        val coverView: ImageView = itemView.findViewById<ImageView>(R.id.sty_cover)
        /**
         * Nullable, so binding sets the author text through a safe call.
         */
        var titleView: TextView? = itemView.findViewById<TextView>(R.id.sty_title)
        val tagView: ImageView = itemView.findViewById<ImageView>(R.id.sty_tag)
        val typeView: ImageView = itemView.findViewById<ImageView>(R.id.type_tag)
    }

    /**
     * Compares two item lists, either of which may be null and then counts as size 0.
     */
    class FavoriteDiffCallback(
        private val oldList: List<PocketItem>?,
        private val newList: List<PocketItem>?
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Any exception, such as an index out of range, makes the pair count as different
            // items instead of aborting the diff.
            return try {
                oldList?.get(oldItemPosition)?.idString().equals(newList?.get(newItemPosition)?.idString())
            } catch (e: Exception) {
                false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Items with the same id but a different summary are reported as changed, which makes
            // DiffUtil rebind that row.
            return try {
                oldList?.get(oldItemPosition)?.summary().equals(newList?.get(newItemPosition)?.summary())
            } catch (e: Exception) {
                false
            }
        }

        override fun getNewListSize(): Int {
            return newList?.size ?: 0
        }

        override fun getOldListSize(): Int {
            return oldList?.size ?: 0
        }
    }
}

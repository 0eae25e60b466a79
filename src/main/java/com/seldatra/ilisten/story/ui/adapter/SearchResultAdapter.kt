/*
 * Lists chapter search results and animates changes with DiffUtil. submitList first builds the new
 * contents in newList, either replacing or appending. It then diffs newList against oldList, which
 * mirrors what the RecyclerView last saw, and afterwards copies newList into oldList so the next
 * call diffs from the shown state. Each row loads a cover, shows a buy tag only for items that are
 * not enabled, and gets a SearchResultClickListener built from its holder.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ResultListener
import app.image.loader.ImageRequest
import app.common.util.DensityUtil
import app.base.utils.ImageUrls
import app.story.model.ChapterItem
import app.story.ui.listener.SearchResultClickListener
import com.seldatra.ilisten.story.R

class SearchResultAdapter(private val itemListener: ResultListener<ChapterItem>? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Snapshot of the contents last dispatched, used only as the old side of the diff.
     */
    private val oldList: MutableList<ChapterItem> = mutableListOf()
    /**
     * Current contents; getItemCount and onBindViewHolder both read from this list.
     */
    private val newList: MutableList<ChapterItem> = mutableListOf()

    /**
     * A refresh value of true replaces the contents, and false appends to them. For example, with
     * 3 rows shown, refresh false and 2 items with new ids, newList holds 5 and the diff reports
     * insertions at positions 3 and 4. With refresh true and a null or empty list, every row is
     * removed.
     */
    fun submitList(list: List<ChapterItem>?, refresh: Boolean) {
        if (refresh) {
            newList.clear()
        }
        if (list != null && list.isNotEmpty()) {
            newList.addAll(list)
        }

        // newList is already updated here, so getItemCount matches the counts DiffUtil dispatches;
        // detectMoves is true, so reordered ids are reported as moves.
        DiffUtil.calculateDiff(SearchDiffCallback(oldList, newList), true)
            .dispatchUpdatesTo(this)
        // Copying after dispatch keeps oldList equal to the shown state; without it the next diff
        // would start from stale contents.
        oldList.clear()
        oldList.addAll(newList)
    }

    override fun getItemCount(): Int {
        return newList.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val audioView =
            inflater.inflate(R.layout.item_search_audio_list_layout, viewGroup, false)
        return SearchItemViewHolder(audioView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        val holder = viewHolder as SearchItemViewHolder

        val item = newList[index]
        // The bound item is stored on the row view's tag.
        holder.itemView.tag = item

        //cover
        ImageRequest.Builder(ImageUrls.getSizedUrl(item.name, 5))
            .placeholder(R.drawable.sty_bg_cover_def)
            .into(holder.coverView)
        //tag buy
        if (item.enabled) {
            holder.tagView.visibility = View.GONE
        } else {
            // Both branches set visibility, so a recycled row never keeps a tag from an earlier
            // item.
            holder.tagView.visibility = View.VISIBLE
            ImageRequest.Builder(R.drawable.ic_audio_tag_buy)
                .radii(DensityUtil.dpToPx(10f), 0, 0, 0)
                .into(holder.tagView)

        }
        //title
        holder.titleView?.text = item.sequence

        //desc
        holder.descView?.text = item.url

        holder.itemView.setOnClickListener(SearchResultClickListener(holder))

    }

    inner class SearchItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverView: AppCompatImageView = view.findViewById(R.id.sty_cover)
        var titleView: TextView? = view.findViewById(R.id.sty_title)
        var descView: TextView? = view.findViewById(R.id.sty_desc)
        val tagView: AppCompatImageView = view.findViewById(R.id.sty_tag)
    }


    /**
     * Compares the two snapshots, with identity decided by idString() and contents by summary(). A
     * null list counts as size 0, and any exception while reading an item makes the pair count as
     * different instead of stopping the diff.
     */
    class SearchDiffCallback(
        private val oldList: List<ChapterItem>?,
        private val newList: List<ChapterItem>?,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newList?.size ?: 0
        }

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return try {
                oldList?.get(oldPosition)?.idString() == newList?.get(newPosition)?.idString()
            } catch (e: Exception) {
                false
            }
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return try {
                val oldStr = oldList?.get(oldPosition)?.summary()
                val newStr = newList?.get(newPosition)?.summary()
                oldStr == newStr
            } catch (e: Exception) {
                false
            }
        }

    }
}

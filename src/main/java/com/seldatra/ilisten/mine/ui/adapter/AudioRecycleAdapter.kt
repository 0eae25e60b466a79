/*
 * Lists audio items with a cover, title, description and a buy tag, and reports row clicks to an
 * optional listener. updateData changes the shown list, has DiffUtil compare it with the last
 * dispatched snapshot, and then copies the shown list into that snapshot. Rows match by id and
 * count as unchanged when their contentKey is equal.
 */
package com.seldatra.ilisten.mine.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import lib.core.base.util.screen.Dimens
import lib.core.base.image.ImageLoaders
import lib.core.base.image.ImageRequest
import lib.core.app.common.cover.CoverUrls
import lib.core.app.model.audio.AudioItem
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.mine.R

class AudioRecycleAdapter(
    var itemClickListener: OnRecyclerViewItemClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Snapshot of what RecyclerView was last told about. Only updateData writes it, and only after
     * dispatching.
     */
    private val oldList = ArrayList<AudioItem>()
    /**
     * Rows currently shown. getItemCount and bind both read this list.
     */
    private val newList = ArrayList<AudioItem>()

    override fun getItemCount(): Int {
        return newList.size;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val audioHolder = holder as AudioItemViewHolder
        audioHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pocket_audio_layout, parent, false)
        return AudioItemViewHolder(v)
    }

    /**
     * With clearOld false the items are appended, e.g. 10 rows plus 5 gives 15 and the diff
     * reports 5 insertions. With clearOld true they replace the rows, and a null or empty list
     * empties the adapter.
     */
    fun updateData(list: List<AudioItem>?, clearOld: Boolean) {
        val nl = newList
        if (clearOld) {
            nl.clear()
        }
        if (!list.isNullOrEmpty()) {
            nl.addAll(list)
        }

        // Passing true turns on move detection, so reordered items are reported as moves.
        val diffResult = DiffUtil.calculateDiff(
            FavoriteDiffCallback(oldList, newList),
            true
        )
        diffResult.dispatchUpdatesTo(this)

        // 更新数据集
        val ol = oldList
        // Copying after dispatch makes the next diff compare against what is now on screen.
        ol.clear()
        ol.addAll(newList)
    }

    class FavoriteDiffCallback(private val oldList: List<AudioItem>?, private val newList: List<AudioItem>?) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newList?.size ?: 0
        }

        /**
         * Any exception here, such as an index out of range, counts as a different item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return try {
                oldList?.get(oldItemPosition)?.id == newList?.get(newItemPosition)?.id
            } catch (e: Exception) {
                false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return try {
                oldList?.get(oldItemPosition)?.contentKey == newList?.get(newItemPosition)?.contentKey
            } catch (e: Exception) {
                false
            }
        }
    }

    private inner class AudioItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: AppCompatImageView = itemView.findViewById(R.id.sty_cover)
        var title: TextView? = itemView.findViewById(R.id.sty_title)
        var desc: TextView? = itemView.findViewById(R.id.sty_desc)
        val tag: AppCompatImageView = itemView.findViewById(R.id.sty_tag)
        fun bind(position: Int) {
            val item = newList[position]
            ImageLoaders.load(CoverUrls.build(item.cover)).placeholder(R.drawable.default_audio).into(cover)
            title?.text = item.title
            desc?.text = item.desc

            // Purchased items hide the tag. Others show the buy icon with 10dp of left padding.
            if (item.purchased) {
                tag.visibility = View.GONE
            } else {
                tag.visibility = View.VISIBLE
                ImageRequest.Builder(R.drawable.ic_audio_tag_buy).setPadding(Dimens.dp(10f), 0, 0, 0).into(tag)
            }

            itemView.tag = item
            itemView.setOnClickListener {
                val l = itemClickListener
                // The position is read when the click happens, so it stays current after inserts
                // or moves. NO_POSITION is skipped.
                val pos = adapterPosition
                if (l != null && pos != RecyclerView.NO_POSITION) {
                    l.onItemClick(it, pos)
                }
            }
        }
    }
}

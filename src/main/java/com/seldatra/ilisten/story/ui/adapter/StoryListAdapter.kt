/*
 * Binds ChapterItem entries from BaseDiffAdapter's items into square cards with a cover, a buy tag
 * for items that are not enabled, a title and a description. showChapterCount switches the
 * description between a chapter-count string formatted with item.index and the item's url text.
 * Each row gets a StoryItemLongClickListener built from the holder and its position at bind time.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.AppInfo
import app.image.loader.ImageRequest
import app.base.utils.ImageUrls
import app.story.model.ChapterItem
import app.story.ui.listener.StoryItemLongClickListener
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.base.vo.BaseDiffAdapter
import com.seldatra.ilisten.story.R

class StoryListAdapter(
    activity: FragmentActivity?,
    var listener: OnRecyclerViewItemClickListener? = null,
    var showChapterCount: Boolean = false,
) : BaseDiffAdapter<ChapterItem>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val audioView =
            inflater.inflate(R.layout.story_list_item_square, viewGroup, false)
        return AudioItemViewHolder(audioView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        val holder = viewHolder as AudioItemViewHolder
        val item = items[index]

        holder.itemView.tag = item
        //cover
        ImageRequest.Builder(ImageUrls.getSizedUrl(item.name, 5))
            .placeholder(R.drawable.sty_bg_cover_def)
            .into(holder.coverView)
        //tag buy
        if (item.enabled) {
            // The tag lookup may yield null, so each access is null-safe; hiding it here also
            // clears a tag left visible by a recycled row.
            holder.tagView?.visibility = View.GONE
        } else {
            holder.tagView?.visibility = View.VISIBLE
            ImageRequest.Builder(R.drawable.ic_audio_tag_buy).into(holder.tagView)
        }
        //title
        holder.titleView?.text = item.sequence

        //desc
        if (showChapterCount) {
            // The string resource is formatted with item.index; an index of 12, for example, is
            // filled into its placeholder as 12.
            holder.descView?.text = AppInfo.application.getString(
                R.string.story_audio_chapter_count,
                item.index
            )
        } else {
            holder.descView?.text = item.url
        }

        // The position is captured when the row is bound, not looked up when it is clicked.
        holder.itemView.setOnClickListener(StoryItemLongClickListener(holder, index))
    }

    inner class AudioItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverView: AppCompatImageView = view.findViewById(R.id.sty_cover)
        var titleView: TextView? = view.findViewById(R.id.sty_title)
        var descView: TextView? = view.findViewById(R.id.sty_desc)
        /**
         * Nullable, like the title and description views, so bind code must use safe calls on it.
         */
        val tagView: ImageView? = view.findViewById(R.id.sty_tag)
    }

}

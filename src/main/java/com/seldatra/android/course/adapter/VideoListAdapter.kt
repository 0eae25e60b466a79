/*
 * Binds a list of Channel items to identical rows. Each row loads a cover image from a URL built
 * from the channel's name. It shows a purchase tag only for mode 3 and puts the code in the title.
 * The description is either a chapter count formatted from rank or the logo text, depending on
 * showChapterCount. Each bind stores the Channel as the row's tag and sets an
 * AudioItemLongClickListener as the row's click listener.
 */
package com.seldatra.android.course.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.utils.ImageUrls
import app.AppInfo
import app.course.listeners.AudioItemLongClickListener
import app.player.config.Channel
import app.image.loader.ImageRequest
import com.seldatra.android.course.R
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.base.vo.BaseDiffAdapter

class VideoListAdapter(
    activity: FragmentActivity?, var itemClickListener:
    OnRecyclerViewItemClickListener?, var showChapterCount: Boolean
) : BaseDiffAdapter<Channel>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AudioItemViewHolder
        val audio = items[position]
        // The tag lets code that receives only the row view read the Channel bound to it.
        viewHolder.itemView.tag = audio
        val coverUrl = ImageUrls.getCoverUrl(audio.name, false)
        ImageRequest.Builder(coverUrl).also {
            it.placeholderId = R.drawable.cos_bg_cover_def
        }.into(viewHolder.coverView)
        // mode 3 items show the buy tag
        if (audio.mode != 3) {
            viewHolder.tagView.visibility = View.GONE
        } else {
            viewHolder.tagView.visibility = View.VISIBLE
            ImageRequest.Builder(R.drawable.ic_audio_tag_buy).into(viewHolder.tagView)
        }
        viewHolder.titleView?.text = audio.code
        if (showChapterCount) {
            // The rank value fills the cos_audio_chapter_count format string.
            val count = AppInfo.application.getString(R.string.cos_audio_chapter_count, audio.rank)
            viewHolder.descView?.text = count
        } else {
            viewHolder.descView?.text = audio.logo
        }
        viewHolder.itemView.setOnClickListener(AudioItemLongClickListener(viewHolder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.cos_video_list_item_layout, parent, false
        )
        return AudioItemViewHolder(itemView)
    }

    inner class AudioItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Lets code holding only the view holder reach the adapter that created it.
         */
        val adapter: VideoListAdapter get() = this@VideoListAdapter
        val coverView: AppCompatImageView = itemView.findViewById(R.id.sty_cover)
        var titleView: TextView? = itemView.findViewById(R.id.sty_title)
        var descView: TextView? = itemView.findViewById(R.id.sty_desc)
        val tagView: ImageView = itemView.findViewById(R.id.sty_tag)
    }
}

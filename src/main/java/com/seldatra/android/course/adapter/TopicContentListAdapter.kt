/*
 * Binds Lesson items from BaseDiffAdapter's items into topic content rows, and getItemCount reads
 * the size of that list. Each row shows a title, a description, a study count, a cover image, a
 * paid tag and a video mark. A tap on a row is reported to itemClickListener with the row
 * position.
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
import app.AppRuntime
import app.player.config.Lesson
import app.image.loader.ImageRequest
import com.seldatra.android.course.R
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.base.vo.BaseDiffAdapter

/**
 * 专题内容列表适配器
 */
class TopicContentListAdapter(activity: FragmentActivity?, itemClickListener: OnRecyclerViewItemClickListener?) : BaseDiffAdapter<Lesson>() {
    var itemClickListener: OnRecyclerViewItemClickListener? = itemClickListener

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as TopicContentItemViewHolder
        val item = items[position]
        // Stores the lesson on the row view, so anything holding itemView can read it back.
        vh.itemView.tag = item

        vh.titleView?.text = item.title
        vh.descView?.text = item.desc

        val textFormat = AppRuntime.app().getString(R.string.cos_topic_study_count)
        // A null summary is formatted as an empty string, so the format never receives null.
        vh.playCountView.text =
            String.format(textFormat, if (item.summary != null) item.summary else "")

        val url = ImageUrls.getCoverUrl(item.cover, false)
        ImageRequest.Builder(url).apply { placeholderId = R.drawable.cos_bg_cover_def }.into(vh.coverView)
        // Only priceType 3 shows the buy tag, and every other value hides it. Both branches set
        // visibility because a recycled row would otherwise keep the previous lesson's state.
        if (item.priceType != 3) {
            // 免费
            vh.tagView.visibility = View.GONE
        } else {
            //收费
            vh.tagView.visibility = View.VISIBLE
            ImageRequest.Builder(R.drawable.ic_audio_tag_buy).into(vh.tagView)
        }
        // The prefix test is case-sensitive. A code of "video_1" shows the mark, while "Video_1"
        // or a null code hides it.
        if (item.code?.startsWith("video", false) == true)
            vh.videoSignView.visibility = View.VISIBLE
        else
            vh.videoSignView.visibility = View.GONE
        // The position is captured at bind time, while itemClickListener is read only when the row
        // is clicked.
        vh.itemView.setOnClickListener { itemClickListener?.onItemClick(vh.itemView, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cos_topic_content_item_layout, parent, false)
        return TopicContentItemViewHolder(view)
    }

    inner class TopicContentItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverView: AppCompatImageView = view.findViewById(R.id.sty_cover)
        /**
         * titleView and descView are nullable, and binding skips them through safe calls when the
         * layout lacks those ids.
         */
        var titleView: TextView? = view.findViewById(R.id.sty_title)
        var descView: TextView? = view.findViewById(R.id.sty_desc)
        val tagView: ImageView = view.findViewById(R.id.sty_tag)
        val videoSignView: ImageView = view.findViewById(R.id.sty_video_sign_iv)
        val playCountView: TextView = view.findViewById(R.id.sty_play_count)
    }
}

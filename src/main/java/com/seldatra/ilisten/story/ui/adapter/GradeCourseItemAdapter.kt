/*
 * Binds a list of StoryDetail items into grade course cells, each with a cover image, a title, a
 * description and up to four corner tags. The cover image is requested from the item's author
 * field with a default cover as placeholder. The title text comes from the title field and the
 * description text from the cover field. On each bind the four tag views are hidden first, and
 * then each matching tag is handed to its corner view's bindTag.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.loader.ImageRequest
import app.story.model.StoryDetail
import com.seldatra.ilisten.base.vo.BaseDiffAdapter
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.view.CoverTagView

class GradeCourseItemAdapter : BaseDiffAdapter<StoryDetail>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.sty_recm_module_grade_course_item_layout,
            parent,
            false
        )
        return GradeCourseItemViewHodel(v)
    }

    override fun getItemCount(): Int {
        // The count comes from BaseDiffAdapter's data list, the same list onBindViewHolder indexes
        // by position.
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val m = holder as GradeCourseItemViewHodel
        val data = data[position]
        // The bound item is kept on the row's tag and replaced on every rebind, so the tag always
        // matches what the row shows.
        m.itemView.tag = data

        // A null author makes no image request, so the view shows the default cover instead.
        if (data.author == null) m.coverIv.setImageResource(R.drawable.sty_bg_cover_def)
        data.author?.let {
            ImageRequest.Builder(it).apply {
                placeholderId = R.drawable.sty_bg_cover_def
            }.into(m.coverIv)
        }
        m.titleTv?.text = data.title
        m.descTv?.text = data.cover

        // Tag ids map to corners: 1 top-left, 3 top-right, 2 bottom-left, 4 bottom-right. Other
        // ids are ignored. A later tag with the same id overwrites an earlier one. A corner with
        // no matching tag is hidden.
        m.leftTopTag?.visibility = View.GONE
        // Holders are recycled, so without this reset a corner could keep a tag left over from the
        // item the row showed before.
        m.leftBottomTag?.visibility = View.GONE
        m.rightTopTag?.visibility = View.GONE
        m.rightBottomTag?.visibility = View.GONE
        // If tags is null, all four corners stay hidden. For example, tags with ids 1 and 5 bind
        // top-left only, and the id 5 tag is dropped. The third bindTag argument repeats the
        // corner id.
        data.tags?.forEach {
            when (it.tagId) {
                1 -> {
                    m.leftTopTag?.bindTag(it.name, it.color, 1)
                }
                3 -> {
                    m.rightTopTag?.bindTag(it.name, it.color, 3)
                }
                2 -> {
                    m.leftBottomTag?.bindTag(it.name, it.color, 2)
                }
                4 -> {
                    m.rightBottomTag?.bindTag(it.name, it.color, 4)
                }
                else -> {}
            }
        }
    }

    /**
     * Views are looked up once per holder. coverIv has a non-null declared type, so a layout
     * without sty_cover fails when the holder is built, while the nullable views are skipped
     * through safe calls.
     */
    class GradeCourseItemViewHodel(view: View) : RecyclerView.ViewHolder(view) {
        val coverIv: AppCompatImageView = view.findViewById(R.id.sty_cover)
        var titleTv = view.findViewById<TextView>(R.id.sty_title)
        var descTv = view.findViewById<TextView>(R.id.sty_desc)
        val leftTopTag = view.findViewById<CoverTagView>(R.id.left_top_tag)
        val leftBottomTag = view.findViewById<CoverTagView>(R.id.left_bottom_tag)
        val rightTopTag = view.findViewById<CoverTagView>(R.id.right_top_tag)
        val rightBottomTag = view.findViewById<CoverTagView>(R.id.right_bottom_tag)
    }
}

/*
 * Shows a fixed list of strings as tag chips, one TextView per row, each on a green pill
 * background.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.AppInfo
import app.common.util.DensityUtil
import com.seldatra.ilisten.story.R

/**
 * tags is fixed at construction, and the adapter has no method to change it.
 */
class CourseTagAdapter(val tags:List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sty_item_course_tag_layout, parent, false)
        return TagHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tagHolder = holder as TagHolder
        val tag = tags[position]
        tagHolder.tagView.text = tag
        // A new GradientDrawable is built on each bind, so every chip owns its background. The
        // 20dp corner radius is converted to pixels through DensityUtil, and the fill colour comes
        // from main_color_green_2.
        tagHolder.tagView.background = GradientDrawable().apply {
            cornerRadius = DensityUtil.dpToPx(20f).toFloat()
            setColor(ContextCompat.getColor(AppInfo.application, R.color.main_color_green_2))
        }
    }

    class TagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView = itemView.findViewById<TextView>(R.id.tag_tv)
    }
}

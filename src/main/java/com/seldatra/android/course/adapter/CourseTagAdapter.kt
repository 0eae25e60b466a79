/*
 * Shows a list of tag strings as rounded pills. Each holder inflates the tag item layout, and each
 * bind sets the text and builds a fresh rounded background.
 */
package com.seldatra.android.course.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.AppRuntime
import app.common.util.DensityUtil
import com.seldatra.android.course.R

/**
 * 课程标签适配器
 */
class CourseTagAdapter(
    private val datas: List<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates TagHolder, so every holder passed here is one.
        val vh = holder as TagHolder
        val item = datas[position]
        vh.tagTv.text = item

        // A new GradientDrawable is built on each bind, so no two tags share drawable state. It
        // has a 20 dp corner radius converted to pixels and a fill color resolved from the
        // application context rather than the item view.
        vh.tagTv.background = GradientDrawable().apply {
            cornerRadius = DensityUtil.dpToPx(20f).toFloat()
            setColor(
                ContextCompat.getColor(
                    AppRuntime.app(),
                    R.color.main_color_black_15
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_course_tag_layout, parent, false)
        return TagHolder(view)
    }

    class TagHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagTv: TextView = view.findViewById(R.id.tag_tv)
    }
}

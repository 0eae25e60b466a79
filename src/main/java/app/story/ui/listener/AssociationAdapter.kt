/*
 * Backs the search association list with styled words. Callers replace the words directly, then
 * call notifyDataSetChanged. Rows reuse their views through a holder kept in each view's tag.
 */
package app.story.ui.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.seldatra.ilisten.story.R

/**
 * 搜索联想词列表
 */
class AssociationAdapter : BaseAdapter() {
    val items: MutableList<CharSequence> = mutableListOf()

    class AssociationViewHolder {
        var textView: TextView? = null
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Ids are positions, so an id doesn't follow its item when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: AssociationViewHolder
        var itemView = convertView
        if (itemView == null) {
            val inflater = LayoutInflater.from(parent.context)
            // The view is inflated without a parent, so the layout root's own layout params are
            // dropped.
            itemView = inflater.inflate(R.layout.item_search_association_layout, null)
            holder = AssociationViewHolder()
            holder.textView = itemView.findViewById<TextView>(R.id.association_tv)
            itemView.tag = holder
        } else holder = itemView.tag as AssociationViewHolder
        holder.textView?.text = items[position]
        return itemView!!
    }
}

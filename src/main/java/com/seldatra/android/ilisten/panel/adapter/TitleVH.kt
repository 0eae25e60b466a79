/*
 * View holder for a module title row. bindItem stores the module in the view tag, and the click
 * handler set up once in init reads that tag when a click happens. The whole row is hidden when
 * the module has no title.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ContentVO
import model.ModuleVO

class TitleVH constructor(itemView: View, listener: ClickListener) : BaseVH<ModuleVO>(itemView) {

    private var moreView: TextView? = null

    init {
        // The "more" view is looked up once, and the click handler reads the tag at click time, so
        // it always sees the latest bound item.
        moreView = findView(R.id.tvMore) as TextView?
        moreView?.setOnClickListener { view ->
            (itemView.tag as? ContentVO)?.let {
                // The click is forwarded only when the tag is a ContentVO; otherwise it is
                // dropped.
                listener.onClick(view, it)
            }
        }
    }

    override fun bindItem(item: ModuleVO) {
        // The tag is set before the empty-title check, so hidden rows still carry their item.
        itemView.tag = item
        if (item.title.isEmpty()) {
            itemView.isGone = true
            return
        }

        itemView.isVisible = true
        moreView?.text = item.title
        moreView?.isVisible = true
        // When the description is empty, the "more" view is hidden again even though it was just
        // made visible.
        if (item.description.isEmpty()) {
            moreView?.isGone = true
        } else {
            moreView?.isVisible = true
        }
    }

}

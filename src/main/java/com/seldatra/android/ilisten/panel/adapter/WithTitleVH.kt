/*
 * Base holder for modules that show a title bar with an optional "more" link. The "more" click is
 * wired once in init, and bindTitle refreshes the text, visibility and tag on each bind.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import android.widget.TextView
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ClickTracker
import com.seldatra.android.ilisten.panel.ui.ClickListener
import click.bindClick
import model.ModuleVO

open class WithTitleVH(itemView: View, val listener: ClickListener) : BaseVH<ModuleVO>(itemView) {

    /**
     * The click handler reads the module from the view's tag rather than capturing it. This means
     * it always reports the item bound most recently, and it does nothing until bindTitle has set
     * a ModuleVO tag.
     */
    init {
        findView<TextView>(R.id.tvMore)
            ?.bindClick {
                (it.tag as? ModuleVO)?.let { c ->
                    listener.onClick(it, c)
                    ClickTracker.trackClick(c)
                }
            }
    }

    protected fun bindTitle(item: ModuleVO) {
        // An empty title hides the whole title bar and returns early, so the "more" view keeps its
        // old text and tag.
        if (item.title.isEmpty()) {
            findView<View>(R.id.clTitle)?.visibility = View.GONE
            return
        }
        setTextAt(R.id.tvTitle, item.title)
        findView<TextView>(R.id.tvMore)?.let {
            // The "more" view is shown only when the module has a non-empty link.
            it.visibility = if (item.moreLink.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            it.text = item.moreText
            it.tag = item
        }
        // The bar is made visible again because a recycled holder may have hidden it for an
        // earlier item.
        findView<View>(R.id.clTitle)?.visibility = View.VISIBLE
    }
}

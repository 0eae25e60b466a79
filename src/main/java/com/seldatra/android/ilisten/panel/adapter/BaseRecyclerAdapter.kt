/*
 * Builds BaseVH holders from a layout chosen per view type, sends item clicks to the given
 * ClickListener, and clears cached images when a holder is recycled. Binding goes through
 * bindViewItem, which by default only stores the item as the row's tag. This overrides the
 * parent's bind path, so holder.bindItem is not called here.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldatra.android.ilisten.panel.ui.ClickListener
import model.ContentVO
import click.bindClick as click

open class BaseRecyclerAdapter<T : ContentVO>(
    private val layoutRes: Int = 0,
    private val listener: ClickListener,
) : BaseListAdapter2<T>() {

    protected var context: Context? = null
    private var inflater: LayoutInflater? = null

    open fun bindViewItem(holder: BaseVH<T>, position: Int, vo: T) {
        holder.itemView.tag = vo
    }

    open fun getLayoutRes(viewType: Int): Int {
        // Returns the same layout for every view type. With the default 0, a subclass must
        // override this method.
        return layoutRes
    }

    fun getListener(): ClickListener {
        return listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH<T> {
        inflater = LayoutInflater.from(parent.context)
        context = parent.context

        if (null == inflater) {
            return EmptyVH(View(parent.context))
        }

        val layoutRes = getLayoutRes(viewType)
        val contentView = inflater!!.inflate(layoutRes, parent, false)

        val vh = BaseVH<T>(contentView)
        val itemView = vh.itemView
        itemView.click {
            // layoutPosition is negative (NO_POSITION) while the holder is not laid out, so such
            // clicks are ignored.
            val pos = vh.layoutPosition
            if (pos < 0) return@click
            val item = getItem(pos) ?: return@click
            listener.onItemClick(itemView, item)
        }

        return vh
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseVH<T>, position: Int) {
        val item = getItem(position)
        bindViewItem(holder, position, item)
    }

    override fun onViewRecycled(holder: BaseVH<T>) {
        // 图片回收
        holder.recycleImages()
        super.onViewRecycled(holder)
    }
}

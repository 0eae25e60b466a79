package com.seldatra.android.widget.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.lib.widget.banner.util.IndicatorUtils

/**
 * The pages of a BannerViewPager: subclasses give the page layout ([c]) and bind an item into
 * it ([onBind]). When looping, the adapter repeats the items so the pager can scroll on forever.
 */
abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder>() {

    private val items = mutableListOf<T>()

    /** Gets a click on a page with its real position; set by the pager. */
    var pageClickListener: ((android.view.View, Int) -> Unit)? = null

    /** Whether the pages repeat; set by the pager. */
    var loop = false

    val data: List<T>
        get() = items

    fun setData(list: List<T>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    fun getRealCount(): Int = items.size

    /** Whether the pages actually repeat: looping with more than one item. */
    fun isLooping(): Boolean = loop && items.size > 1

    override fun getItemCount(): Int = if (isLooping()) items.size * LOOP_FACTOR else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val real = IndicatorUtils.getRealPosition(position, items.size)
        onBind(holder, items.getOrNull(real), real, items.size)
        holder.itemView.setOnClickListener { v -> pageClickListener?.invoke(v, real) }
    }

    /** The layout of a page of [itemViewType]. */
    abstract fun getLayoutId(itemViewType: Int): Int

    /** Binds [item], the page at real position [pos] of [size], into [holder]. */
    abstract fun onBind(holder: BaseViewHolder, item: T?, pos: Int, size: Int)

    companion object {
        /** How many times a looping adapter repeats its items. */
        const val LOOP_FACTOR = 1000
    }
}

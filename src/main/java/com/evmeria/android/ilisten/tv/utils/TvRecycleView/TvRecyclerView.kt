/*
 * Attaches click and focus listeners to each child as it attaches, turning remote-control focus
 * moves into selection callbacks. The focused position is remembered and optionally scrolled to
 * the centre. Reaching the last item asks for more once, until setLoadingMore(false) clears the
 * flag; setHasMoreData(false) stops further requests.
 */
package com.evmeria.android.ilisten.tv.utils.TvRecycleView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView for a remote control: it tells [OnItemListener] which item loses and gains the
 * focus and which is clicked, can keep the focused item in the middle, and asks
 * [OnLoadMoreListener] for more when the focus reaches the last item.
 */
class TvRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    interface OnItemListener {
        fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int)
        fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int)
        fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int)
    }

    interface OnLoadMoreListener {
        fun scrollToBottom()
        /**
         * Returns whether a load started; true blocks further requests until
         * setLoadingMore(false).
         */
        fun onLoadMore(): Boolean
    }

    private var itemListener: OnItemListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var centered = false
    /**
     * Set from onLoadMore's result and cleared by the owner through setLoadingMore.
     */
    private var loadingMore = false
    private var hasMore = true

    /** The position of the item that has (or last had) the focus. */
    var selectedPosition: Int = 0
        private set

    init {
        isFocusable = true
        // Lets the list itself take focus only when no child can.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.isFocusable = true
                view.setOnClickListener { v ->
                    val position = getChildAdapterPosition(v)
                    // A child no longer bound to an adapter position has NO_POSITION and is
                    // ignored.
                    if (position != NO_POSITION) itemListener?.onItemClick(this@TvRecyclerView, v, position)
                }
                view.setOnFocusChangeListener { v, hasFocus ->
                    val position = getChildAdapterPosition(v)
                    if (position == NO_POSITION) return@setOnFocusChangeListener
                    if (hasFocus) {
                        selectedPosition = position
                        itemListener?.onItemSelected(this@TvRecyclerView, v, position)
                        if (centered) scrollToCenter(v)
                        val count = adapter?.itemCount ?: 0
                        // With 20 items, focusing position 19 calls scrollToBottom every time.
                        // onLoadMore is called only while more data exists and no load is running.
                        if (position == count - 1) {
                            loadMoreListener?.scrollToBottom()
                            if (hasMore && !loadingMore) {
                                // A missing listener leaves loadingMore false.
                                loadingMore = loadMoreListener?.onLoadMore() ?: false
                            }
                        }
                    } else {
                        // The child losing focus is reported through onItemPreSelected with its
                        // own position.
                        itemListener?.onItemPreSelected(this@TvRecyclerView, v, position)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    private fun scrollToCenter(v: View) {
        // The offset from the child's centre to the list's centre: a child spanning 600 to 800 in
        // a 1000-wide list gives (1400 - 1000) / 2 = 200.
        val dx = (v.left + v.right - width) / 2
        val dy = (v.top + v.bottom - height) / 2
        // An axis that can't scroll in that direction gets 0, so the list moves only where it can.
        smoothScrollBy(if (canScrollHorizontally(dx)) dx else 0, if (canScrollVertically(dy)) dy else 0)
    }

    fun setOnItemListener(listener: OnItemListener?) {
        itemListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    /** Keeps the focused item in the middle of the list. */
    fun setSelectedItemAtCentered(center: Boolean) {
        centered = center
    }

    fun setLoadingMore(loading: Boolean) {
        loadingMore = loading
    }

    fun setHasMoreData(more: Boolean) {
        hasMore = more
    }

    fun hasMoreData(): Boolean = hasMore
}

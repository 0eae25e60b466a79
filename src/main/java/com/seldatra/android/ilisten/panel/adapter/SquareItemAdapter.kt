/*
 * Binds square cards: the title, the description, a cover with a set aspect ratio, and up to four
 * corner badges. Clicks go to the listener and are then recorded. The base layout is
 * panel_item_square_item, and subclasses override getLayoutRes to swap the layout while keeping
 * this binding.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.trace.ClickTracker
import com.seldatra.android.ilisten.panel.ui.ClickListener
import click.bindClick
import com.seldatra.ilisten.base.utils.ImageLoader
import model.CornerBadge
import vo.SquareVO

open class SquareItemAdapter<T : SquareVO>(
    listener: ClickListener,
) :
    BaseRecyclerAdapter<T>(R.layout.panel_item_square_item, listener) {

    /**
     * Every view is looked up with a nullable find, so layouts without a given view just skip that
     * part.
     */
    override fun bindViewItem(holder: BaseVH<T>, position: Int, vo: T) {
        super.bindViewItem(holder, position, vo)
        holder.findView<View>(R.id.tvTitle)?.apply {
            this as TextView
            // The title and description are hidden when empty, so an empty string takes no space
            // in the card.
            visibility = if (vo.title.isEmpty()) View.GONE else View.VISIBLE
            text = vo.title
        }
        // 描述
        holder.findView<View>(R.id.tvDescription)?.apply {
            this as TextView
            visibility = if (vo.description.isEmpty()) View.GONE else View.VISIBLE
            text = vo.description
        }
        // 比例
        holder.findView<View>(R.id.ivCover)?.apply {
            this as ImageView
            (layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = vo.ratio
            ImageLoader.load(this, vo.cover)
        }
        // 角标位置：1 左上，2 左下，3 右上，4 右下
        vo.badges.orEmpty().bindCornerBadge(holder, 1, R.id.ivTopLeft, R.id.tvTopLeft)
        // Each call handles one corner; a null badge list becomes empty, which hides that corner's
        // image and text.
        vo.badges.orEmpty().bindCornerBadge(holder, 2, R.id.ivBottomLeft, R.id.tvBottomLeft)
        vo.badges.orEmpty().bindCornerBadge(holder, 3, R.id.ivTopRight, R.id.tvTopRight)
        vo.badges.orEmpty().bindCornerBadge(holder, 4, R.id.ivBottomRight, R.id.tvBottomRight)

        holder.itemView.bindClick {
            // The listener is told first, then the click is recorded.
            getListener().onClick(it, vo)
            ClickTracker.trackClick(vo)
        }

    }

    fun loadImage(view: ImageView, url: String?) {
        // The image is visible only when a non-empty URL was loaded; otherwise it is hidden and
        // nothing is loaded.
        view.isVisible = if (!url.isNullOrEmpty()) {
            ImageLoader.load(view, url)
            true
        } else {
            false
        }
    }

    fun bindText(view: TextView, text: String?, badge: String?) {
        // Text shows only when it is non-empty and the badge has no image URL, so an image takes
        // the corner. For example, a badge with both an image and text shows only the image.
        view.isVisible = !text.isNullOrEmpty() && badge.isNullOrEmpty()
        view.text = text
    }

    /* 绑定视图和数据 */
    fun List<CornerBadge>.bindCornerBadge(vh: BaseVH<T>, position: Int, imgId: Int, textId: Int) {
        // Only the first badge with the matching position is used, and later duplicates for that
        // corner are ignored.
        val badge: CornerBadge? = firstOrNull { it.position == position }

        val imgView = vh.findView(imgId) as ImageView?
        if (imgView != null) {
            loadImage(view = imgView, url = badge?.imageUrl)
        }
        val textView = vh.findView(textId) as TextView?
        if (textView != null) {
            bindText(
                view = textView,
                text = badge?.text,
                badge = badge?.imageUrl
            )
        }
    }
}

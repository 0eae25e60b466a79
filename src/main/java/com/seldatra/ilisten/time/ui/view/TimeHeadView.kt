/*
 * Renders the header: a cover image background, a title and a grid of per-type summary cells.
 * render is the entry point. It starts the background load, sets the title and rebuilds the grid
 * adapter. When the image arrives, loadBackground takes the color of its bottom-right pixel,
 * paints vTopBg with it and passes it to every registered ColorListener. Tapping a cell either
 * opens the item's link (OTHER type) or navigates to the "/time/my/exper" route with the type.
 */
package com.seldatra.ilisten.time.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.imageloader.RequestCallback
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH2
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.time.databinding.TimTimeItemSummaryBinding
import com.seldatra.ilisten.time.databinding.TimViewTimeHeadBinding
import java.util.concurrent.CopyOnWriteArrayList
import model.SummaryData
import model.ResourceTypes
import model.SummaryItem
import imageloader.IconLoader
import router.RouterHelper

class TimeHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding = TimViewTimeHeadBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Horizontal gap between grid columns.
     */
    private val smyLRSpace by lazy { DensityUtils.dp2px(context, 4f) }
    /**
     * Vertical gap added above and below each cell.
     */
    private val smyTBSpace by lazy { DensityUtils.dp2px(context, 6.5f) }

    var textColor: Int = 0
    /**
     * A copy-on-write list lets onReady iterate while listeners are being added. addListener skips
     * duplicates.
     */
    private val listeners = CopyOnWriteArrayList<ColorListener>()

    fun addListener(listener: ColorListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * If the resized cover URL is null, nothing is loaded and any earlier background stays in
     * place.
     */
    fun render(data: SummaryData?) {
        // image
        loadBackground(StringUtils.resize(data?.cover, 99))
        // title
        binding.topTitle.text = data?.title ?: ""
        // summary
        binding.summaryList.also {
            it.adapter = TypeSummaryAdapter().apply {
                submitList(data?.items ?: emptyList())
            }
            // The layout manager must be a GridLayoutManager; any other type makes this cast
            // throw.
            val span = (it.layoutManager as GridLayoutManager).spanCount
            // The decoration is added only on the first render, so it keeps the span count read at
            // that time.
            if (binding.summaryList.itemDecorationCount == 0) {
                binding.summaryList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // The column equals position modulo span. With span 3, position 4 is
                        // column 1 and gets 4 dp on both sides, while position 3 is column 0 and
                        // gets no left gap. With span 1 both side gaps are 0.
                        val pos = parent.getChildLayoutPosition(view) % span
                        outRect.top = smyTBSpace
                        outRect.left = if (pos == 0) 0 else smyLRSpace
                        outRect.right = if (pos == span - 1) 0 else smyLRSpace
                        outRect.bottom = smyTBSpace
                    }
                })
            }
        }
    }

    fun loadBackground(url: String?) {
        // A null URL leaves the background and the listeners untouched.
        if (url == null) return

        IconLoader.request(url).into(object : RequestCallback<Bitmap>(context) {
            override fun onReady(result: Bitmap?) {
                if (result == null) return
                binding.topBackground.setImageBitmap(result)
                // 提取右下角像素点颜色
                val color = result.getPixel(result.width - 1, result.height - 1)
                binding.vTopBg.setBackgroundColor(color)
                listeners.forEach {
                    it.onColorExtracted(color)
                }
            }

            // Failures are ignored, so no color is reported.
            override fun onFailed(throwable: Throwable?, errorDrawable: Drawable?) {
            }
        })
    }

    internal class TypeSummaryAdapter : BaseListAdapter<SummaryItem>() {
        class VH(parent: ViewGroup) :
            BaseBindingVH2<SummaryItem, TimTimeItemSummaryBinding>(
                TimTimeItemSummaryBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            ) {
            /**
             * A cell of OTHER type with a null link does nothing when tapped. Every other type
             * opens the experience route with its type as an int.
             */
            override fun bind2(item: SummaryItem) {
                binding2.root.bind(item)
                binding2.root.setOnClickListener {
                    val type = item.type
                    if (type == ResourceTypes.OTHER) {
                        itemView.context.also {
                            val link = item.link ?: return@setOnClickListener
                            RouterHelper.openLink(it, link)
                        }
                        return@setOnClickListener
                    }
                    RouterHelper.build("/time/my/exper")
                        .withInt("type", type)
                        .navigation(itemView.context)
                }
            }

        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingVH<SummaryItem> {
            // A single holder type serves every viewType.
            return VH(parent)
        }
    }

    /**
     * Receives the extracted background color each time a cover image finishes loading.
     */
    interface ColorListener {
        fun onColorExtracted(color: Int)
    }
}

/*
 * Shows comic page slices as a list of images, one row per PageSliceItem. getItemViewType splits
 * rows into fixed and non-fixed types, and both types bind through SliceVH. SliceVH sizes its
 * image view from the slice dimensions and then calls loadImage. loadImage stores the bound item
 * as a tag on the row root, and the image callbacks compare against that tag to drop results for
 * rows that have since been rebound. On failure a separate overlay layout is inflated into the
 * row, and a later success removes it again.
 */
package com.seldatra.comic.adpater

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldatra.android.imageloader.RequestCallback
import com.seldatra.comic.R
import com.seldatra.comic.databinding.ComicReadItemFailedBinding
import com.seldatra.comic.databinding.ComicReadItemPageSliceBinding
import com.seldatra.comic.vo.PageSliceItem
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH3
import com.seldatra.ilisten.base.utils.ActivityUtils
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.vo.BaseListAdapter

/**
 * onItemClickListener fires for a tap on the row and for a tap on the failure overlay outside its
 * retry area.
 */
class ComicReadingPageSlicesAdapter(
    private val context:Context,
    /**
     * 列表显示图片的最大宽度 px
     */
    private val maxWidth: Int,
    /**
     * 默认图片大小 px
     */
    private val sliceHeight: Int,
    private val onItemClickListener:()->Unit,
) :BaseListAdapter<PageSliceItem>() {

    /**
     * The two types create the same binding, because NotFixedSliceVH adds nothing. The split only
     * keeps fixed and non-fixed rows in separate RecyclerView recycle pools.
     */
    private val fixedViewType = 0
    private val notFixedViewType = 1

    /**
     * The holder's bitmap is cleared so that a reused row does not show the previous slice while
     * its new image loads.
     */
    override fun onViewRecycled(holder: BaseBindingVH<out PageSliceItem>) {
        super.onViewRecycled(holder)
        (holder as? BaseBindingVH<PageSliceItem>)?.onRecycled()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.isFixed) {
            fixedViewType
        } else {
            notFixedViewType
        }
    }

    inner open class SliceVH(
        parent: ViewGroup
    ): BaseBindingVH3<PageSliceItem, ComicReadItemPageSliceBinding>(
        parent, ComicReadItemPageSliceBinding::inflate
    ) {
        private val binding get() = binding2

        /**
         * 切片调试信息
         */
        private val infoText: AppCompatTextView? = null

        init {
            binding.root.setOnClickListener {
                onItemClickListener.invoke()
            }
        }

        override fun onRecycled() {
            binding.ivPageSlice.setImageBitmap(null)
        }

        /**
         * 处理 - LayoutParams 的尺寸比例
         */
        protected open fun applyRatio(item: PageSliceItem, fixedSize:Boolean) {
            val layoutParams = binding.ivPageSlice.layoutParams
            // If the image view's params are not ConstraintLayout params, the method returns and
            // the view keeps its layout unchanged.
            val constraintParams = layoutParams as? ConstraintLayout.LayoutParams ?: return
            // The ratio lets one side follow the other; for example, an 800x1200 slice gives
            // "800:1200".
            constraintParams.dimensionRatio = "${item.width}:${item.height}"
            // With a fixed size, a fit-height page pins the image bottom to the parent so the
            // image fills the row height set in applySize. Any other page gets a width capped at
            // maxWidth and no bottom constraint, so its height comes from the ratio.
            if (fixedSize) {
                if (item.page.isFitHeight) {
                    constraintParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    constraintParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    constraintParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    constraintParams.matchConstraintMaxWidth = maxWidth
                }
            }
            binding.ivPageSlice.layoutParams = constraintParams
        }

        /**
         * 处理 - LayoutParams 的尺寸大小
         */
        protected open fun applySize(item: PageSliceItem, fixedSize:Boolean) {
            // The width keeps the slice's aspect ratio at a row height of sliceHeight. For
            // example, with sliceHeight 1000 and an 800x1200 slice, the width is 1000*800/1200 =
            // 666.67, which truncates to 666. The 1f factor makes this float division.
            if (fixedSize && item.page.isFitHeight) {
                binding.root.layoutParams.height = sliceHeight
                binding.root.layoutParams.width = (sliceHeight * item.width * 1f / item.height).toInt()
            }
        }

        private fun bindInfoText(item: PageSliceItem) {
            infoText?.text = "${item.page.chapterId}, ${item.page.pageNo}, P${item.index}, " +
                    "${item.page.width}x${item.page.height} -> ${item.width}x${item.height}\n${item.url}"
        }

        override fun bind2(item: PageSliceItem) {
            // The fixed-size decision is made again on every bind, from the row's context.
            val fixedSize = ActivityUtils.useFixedSize(binding.root.context)

            // The size and ratio are set before loading, so the row has its final shape before any
            // bitmap arrives.
            applySize(item, fixedSize)
            applyRatio(item, fixedSize)
            bindInfoText(item)

            loadImage(binding, item)
        }
    }

    inner class NotFixedSliceVH(parent: ViewGroup) : SliceVH(parent)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<PageSliceItem> {
        /**
         * fixedViewType creates SliceVH, and every other value creates NotFixedSliceVH.
         */
        return if (viewType == fixedViewType) {
            SliceVH(parent)
        } else  {
            NotFixedSliceVH(parent)
        }
    }

    private fun loadImage(binding: ComicReadItemPageSliceBinding, item: PageSliceItem) {
        // The tag is set before anything else, including the early return, so a pending callback
        // for an older item on this row fails its identity check.
        binding.root.setTag(R.id.failedRoot, item)
        val activity = ActivityUtils.getActivity(binding.root.context)
        // A context whose activity cannot be resolved still loads; only a resolved activity that
        // is no longer alive stops the load.
        if (activity != null && !ActivityUtils.isAlive(activity)) {
            return
        }

        val urlCoil = StringUtils.imageRequest(item.url)

        val defaultCallback =object : RequestCallback<Bitmap>(binding.root.context) {
            override fun onReady(drawable: Bitmap?) {
                // The reference comparison drops a result when the row has been rebound to another
                // item since the request started.
                if (binding.root.getTag(R.id.failedRoot) !== item) return
                if (activity == null || ActivityUtils.isAlive(activity)) {
                    // A non-null bitmap is shown and any failure overlay is removed, while a null
                    // bitmap is handled like a failure.
                    drawable?.run {
                        binding.ivPageSlice.setImageBitmap(this)
                        this@ComicReadingPageSlicesAdapter.removeFailedView(binding)
                    } ?: run {
                        showFailedView(binding, item)
                    }
                }
            }

            override fun onFailed(error: Throwable, drawable: Drawable?) {
                if (binding.root.getTag(R.id.failedRoot) !== item) return
                if (activity == null || ActivityUtils.isAlive(activity)) {
                    showFailedView(binding, item)
                }
            }

            // onStart is not an override; loadImage calls it directly before starting the request.
            // It changes only an overlay that already exists, so a first load shows no loading
            // state.
            fun onStart(drawable: Drawable?) {
                if (activity == null || ActivityUtils.isAlive(activity)) {
                    showLoadingView(binding)
                }
            }
        }
        defaultCallback.onStart(null)
        urlCoil.into(defaultCallback)
    }

    private fun showFailedView(binding: ComicReadItemPageSliceBinding, item: PageSliceItem) {
        val oid = R.id.failedRoot
        // The same id serves as the overlay lookup and as the tag key on the row root.
        val errorView = binding.root.findViewById<View>(oid)
        if (errorView == null) {
            // The overlay is inflated without a parent and then added to the root, and its params
            // are rewritten after addView.
            ComicReadItemFailedBinding.inflate(LayoutInflater.from(binding.root.context)).apply {
                (binding.root as? ViewGroup)?.addView(this.root)

                this.root.layoutParams.run {
                    this as ConstraintLayout.LayoutParams
                    width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    // The overlay is capped at the image view's current width, and the four parent
                    // constraints centre it over the row at full height.
                    matchConstraintMaxWidth = binding.ivPageSlice.width
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    this@apply.root.layoutParams = this
                }

                clFailedContent.setOnClickListener {
                    // Retry reloads the row's current item into the same binding, which makes the
                    // overlay show the loading state.
                    loadImage(binding, (binding.root.getTag(R.id.failedRoot) as? PageSliceItem) ?: item)
                }

                // A tap on the overlay outside clFailedContent acts like a tap on the row.
                this.root.setOnClickListener {
                    onItemClickListener.invoke()
                }
            }
        } else {
            // An existing overlay is reused: its text is switched back to the failure message and
            // the spinner is hidden. The spinner is hidden only when txtFailed is found.
            binding.root.findViewById<TextView>(R.id.txtFailed)?.run {
                setText(R.string.comic_read_page_list_failed)
                //隐藏转圈
                binding.root.findViewById<View>(R.id.icRefresh)?.run {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * On success the overlay is removed entirely, so the next failure inflates a new one.
     */
    private fun removeFailedView(binding: ComicReadItemPageSliceBinding) {
        val oid = R.id.failedRoot
        val errorView = binding.root.findViewById<View>(oid)
        if (errorView != null) {
            (binding.root as? ViewGroup)?.run {
                removeView(errorView)
            }
        }
    }

    /**
     * This changes only an overlay left from an earlier failure, setting the loading text and
     * showing the spinner.
     */
    private fun showLoadingView(binding: ComicReadItemPageSliceBinding) {
        binding.root.findViewById<TextView>(R.id.txtFailed)?.run {
            setText(R.string.comic_read_page_list_loading)
            //显示转圈
            binding.root.findViewById<View>(R.id.icRefresh)?.run {
                visibility = View.VISIBLE
            }
        }
    }
}

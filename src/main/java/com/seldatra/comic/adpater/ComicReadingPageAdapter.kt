/*
 * Renders a paged comic chapter as a RecyclerView list, picking one of seven holder kinds per item
 * from its page index, authorization, chapter-end flag and slice count. submitPages stores the
 * read mode and scroll target, then hands the PagingData over; every later bind reads that mode to
 * choose between filling the parent and wrapping content. Single-image holders share
 * bindPageViews, which sizes the root, constrains the image to the page's aspect ratio and loads
 * the bitmap asynchronously. A failed load swaps in an inline retry overlay. Sliced pages nest a
 * second RecyclerView whose holders come from one pool shared across all items.
 */
package com.seldatra.comic.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.util.NetworkUtil
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.comic.R
import com.seldatra.comic.databinding.ComicReadItemFailedBinding
import com.seldatra.comic.databinding.ComicReadItemPageBinding
import com.seldatra.comic.databinding.ComicReadItemPageEndBinding
import com.seldatra.comic.databinding.ComicReadItemPageNoAuthBinding
import com.seldatra.comic.databinding.ComicReadItemPageSlicesBinding
import com.seldatra.comic.databinding.ComicReadItemPageSlicesEndBinding
import com.seldatra.comic.databinding.ComicReadItemPageSplitBinding
import com.seldatra.comic.vm.ComicReadingVM
import com.seldatra.comic.vo.ComicPageItem
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH3
import com.seldatra.ilisten.base.utils.ActivityUtils
import com.seldatra.ilisten.base.utils.ScreenUtils
import com.seldatra.ilisten.base.utils.StringUtils

/**
 * Both callbacks are only ever invoked from click listeners. onItemClickListener fires for taps on
 * any page, end or failed area. onChapterRetry receives a failed item's chapterId only when
 * checkNetwork reports a connection.
 */
class ComicReadingPageAdapter(
    val context: Context,
    private val comicId: String,
    val onItemClickListener: () -> Unit,
    val onChapterRetry: (chapterId: String) -> Unit
) : PagingDataAdapter<ComicPageItem, BaseBindingVH<ComicPageItem>>(DIFF_CALLBACK) {
    /**
     * getItemViewType returns these codes and onCreateViewHolder maps them back to holders. Slice
     * variants use the 10-12 range and single pages use 0-2, so each pair of the same role differs
     * by 10.
     */
    private val pageViewType = 1
    private val pageEndViewType = 2
    private val pageNoAuthType = 0
    private val slicesViewType = 11
    private val slicesEndViewType = 12
    private val slicesNoAuthViewType = 10
    private val failedViewType = -2
    /**
     * Resolved on first use, which happens during a bind, so the context's resources must be
     * available by then. It caps page width on wide screens and sizes the failed placeholder.
     */
    private val maxPageWidth by lazy { context.resources.getDimensionPixelOffset(R.dimen.comic_reading_page_max_width) }
    /**
     * Every nested slice list is given this pool in bindSlicesPage. Slice holders recycled out of
     * one page can then be reused by another page's inner list instead of being inflated again.
     */
    val sharedViewPool: RecyclerView.RecycledViewPool by lazy { RecyclerView.RecycledViewPool() }

    /**
     * Starts at 3 and is replaced on each submitPages call. Values 1 and 2 count as spread mode
     * through isSpreadMode; everything else takes the wrap-content layouts.
     */
    private var readMode: Int = 3
    /**
     * Held until consumePendingVm hands it out once. submitPages overwrites it on every call,
     * including with null.
     */
    private var pendingVm: ComicReadingVM.ScrollTarget? = null

    private fun computeMaxWidth(): Int {
        return maxPageWidth
    }

    /**
     * Takes the mode as a parameter, but every caller in this class passes the adapter's own
     * readMode field.
     */
    private fun isSpreadMode(readMode: Int): Boolean {
        return readMode == 2 || readMode == 1
    }

    override fun onBindViewHolder(holder: BaseBindingVH<ComicPageItem>, position: Int) {
        // A null item is a paging placeholder. getItemViewType already gave it the failed view
        // type, so the holder keeps whatever it showed before.
        val data = getItem(position) ?: return
        holder.bind(data)
    }

    override fun onViewRecycled(holder: BaseBindingVH<ComicPageItem>) {
        super.onViewRecycled(holder)
        // Forwards recycling to the holder after the RecyclerView bookkeeping in super has run.
        holder.onRecycled()
    }

    /**
     * Plain authorized single-image page that is not a chapter end. The item layout itself is the
     * page binding, so bindPageViews gets it directly.
     */
    inner class PageVH(parent: ViewGroup) :
        BaseBindingVH3<ComicPageItem, ComicReadItemPageBinding>(
            parent,
            ComicReadItemPageBinding::inflate
        ) {
        private val binding get() = binding2
        /**
         * Nothing in this class assigns it, so bindPageInfo receives null here and returns at
         * once.
         */
        private var infoView: AppCompatTextView? = null

        init {
            binding.root.setOnClickListener { root: View -> onPageTap(root) }
        }

        private fun onPageTap(root: View) {
            onItemClickListener.invoke()
        }

        override fun bind(data: ComicPageItem) {
            bindPageViews(binding, data)
            bindPageInfo(infoView, data)
        }
    }

    /**
     * Unauthorized single-image page. The image area sits inside a wrapper root, so the wrapper's
     * own size is set here after bindPageViews has sized the inner area.
     */
    inner class PageNoAuthVH(parent: ViewGroup) :
        BaseBindingVH3<ComicPageItem, ComicReadItemPageNoAuthBinding>(
            parent,
            ComicReadItemPageNoAuthBinding::inflate
        ) {
        private val binding get() = binding2
        init {
            binding.root.setOnClickListener { root: View -> onNoAuthClick(root) }
        }

        private fun onNoAuthClick(root: View) {
            onItemClickListener.invoke()
        }

        override fun bind(data: ComicPageItem) {
            bindPageViews(binding.areaPage, data)
            // Horizontal pages wrap their width and fill the height, the same rule applyRootSize
            // uses for them on wide screens.
            if (data.isHorizontal) {
                binding.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                val params = binding.root.layoutParams
                params.height = when (readMode) {
                    1, 2 -> ViewGroup.LayoutParams.MATCH_PARENT
                    else -> {
                        // Both branches give MATCH_PARENT. Outside modes 1 and 2, a pass is also
                        // queued that runs after layout, once ivPage has a measured width to
                        // square the area against.
                        binding.areaPage.ivPage.post { fitHeightToWidth() }
                        ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }
        }

        /**
         * Limits the page area's height to the image width. For a width of 600, a WRAP_CONTENT
         * (-2) or MATCH_PARENT (-1) height becomes 600, a height of 800 also becomes 600, and a
         * height of 400 is kept. It returns early while the width is still 0, before the first
         * layout.
         */
        private fun fitHeightToWidth() {
            val width = binding.areaPage.ivPage.width
            if (width <= 0) return
            val root = binding.areaPage.root
            val params = root.layoutParams
            if (params.height !in 1..width) {
                params.height = width
            }
            // Reassigning the params, even the same object, makes the view request a new layout so
            // the changed height takes effect.
            root.layoutParams = params
        }
    }

    /**
     * Authorized single-image page that closes a chapter. It adds the split banner below the image
     * and sizes the outer root the same way applyRootSize sizes the inner page root.
     */
    inner class PageEndVH(parent: ViewGroup) :
        BaseBindingVH3<ComicPageItem, ComicReadItemPageEndBinding>(
            parent,
            ComicReadItemPageEndBinding::inflate
        ) {
        private val binding get() = binding2
        private var infoView: AppCompatTextView? = null

        init {
            binding.root.setOnClickListener { root: View -> onEndClick(root) }
        }

        private fun onEndClick(root: View) {
            onItemClickListener.invoke()
        }

        override fun bind(data: ComicPageItem) {
            bindPageViews(binding.areaPage, data)
            // The image view is passed along so the banner can later take on its measured width.
            bindSplitView(binding.split, data, binding.areaPage.ivPage)
            if (data.isHorizontal) {
                binding.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.root.layoutParams.height = if (isSpreadMode(readMode)) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            bindPageInfo(infoView, data)
        }
    }

    /**
     * Open so that PageSlicesNoAuthVH can reuse it unchanged. Every bind goes through
     * bindSlicesPage with the item layout as the slices binding.
     */
    open inner class PageSlicesVH(parent: ViewGroup) :
        BaseBindingVH3<ComicPageItem, ComicReadItemPageSlicesBinding>(
            parent,
            ComicReadItemPageSlicesBinding::inflate
        ) {
        private val binding get() = binding2
        override fun bind(data: ComicPageItem) {
            bindSlicesPage(binding, context, data)
        }
    }

    /**
     * Unauthorized sliced pages bind exactly like authorized ones. Only the view type separates
     * them, so the two kinds never share recycled holders.
     */
    inner class PageSlicesNoAuthVH(parent: ViewGroup) : PageSlicesVH(parent)

    /**
     * Sliced page that ends a chapter. The split banner's width follows the nested list rather
     * than a single image view.
     */
    inner class PageSlicesEndVH(parent: ViewGroup) :
        BaseBindingVH3<ComicPageItem, ComicReadItemPageSlicesEndBinding>(
            parent,
            ComicReadItemPageSlicesEndBinding::inflate
        ) {
        private val binding get() = binding2
        init {
            binding.root.setOnClickListener { root: View -> onSlicesEndClick(root) }
        }

        private fun onSlicesEndClick(root: View) {
            onItemClickListener.invoke()
        }

        override fun bind(data: ComicPageItem) {
            bindSlicesPage(binding.pageArea, context, data)
            bindSplitView(binding.split, data, binding.pageArea.rvMultiPage)
            if (data.isHorizontal) {
                binding.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.root.layoutParams.height = if (isSpreadMode(readMode)) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * Shown for placeholders, for items with pageIndex -1 or -2, and for unknown view types. It
     * has a fixed-size content box: tapping the box retries the chapter, and tapping outside it
     * forwards a plain item click.
     */
    inner class PageFailedVH(parent: ViewGroup) :
        BaseBindingVH3<ComicPageItem, ComicReadItemFailedBinding>(
            parent,
            ComicReadItemFailedBinding::inflate
        ) {
        private val binding get() = binding2

        /**
         * Width is the max page width capped at the screen width. Height uses the page's aspect
         * ratio, or 1.6 when either dimension is 0 or less. Example: max 720 on a 1080-wide
         * portrait screen with an unknown size gives 720 by 1152, and 800x1000 data gives 720 by
         * 900.
         */
        private fun computeFailedSize(data: ComicPageItem): Pair<Int, Int> {
            val screenSize = DensityUtils.getScreenSize(context)
            val width = computeMaxWidth().coerceAtMost(screenSize.x)
            val ratio = if (data.width > 0 && data.height > 0) {
                data.height.toFloat() / data.width.toFloat()
            } else {
                1.6f
            }
            // In landscape the box takes the full screen height whatever the ratio.
            val height = if (ScreenUtils.isLandscape(context)) screenSize.y else (width * ratio).toInt()
            return Pair(width, height)
        }

        private fun applyFailedSize(data: ComicPageItem) {
            // Only mode 3 changes the outer root's height. In other modes the root keeps the
            // height from its layout file or from its last use.
            if (readMode == 3) {
                binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val contentView = binding.clFailedContent
            val params = binding.clFailedContent.layoutParams
            val (width, height) = computeFailedSize(data)
            params.width = width
            params.height = height
            contentView.layoutParams = params
        }

        private fun onFailedRetry(data: ComicPageItem, root: View) {
            // The retry callback receives the chapter, not the page. When offline, checkNetwork
            // shows the network toast and nothing is retried.
            checkNetwork { isOnline ->
                if (isOnline) {
                    onChapterRetry(data.chapterId)
                }
            }
        }

        private fun onFailedRootClick(root: View) {
            onItemClickListener.invoke()
        }

        override fun bind(data: ComicPageItem) {
            // Sizing is queued on the root's message queue, so it runs after this bind returns.
            // The sizes come from screen metrics, not from measured views.
            binding.root.post { applyFailedSize(data) }

            // pageIndex -2 gets the empty-chapter text, and -1 or any other index gets the generic
            // failure text.
            binding.txtFailed.setText(
                when (data.pageIndex) {
                    -2 -> R.string.comic_read_page_chapter_failed_empty
                    else -> R.string.comic_read_page_chapter_failed
                }
            )
            // Listeners are set again on every bind so the closure captures the current item, not
            // the one the holder showed before.
            binding.clFailedContent.setOnClickListener { root: View -> onFailedRetry(data, root) }
            binding.root.setOnClickListener { root: View -> onFailedRootClick(root) }
        }
    }

    /**
     * Used for both slice holder kinds. The layout manager and inner adapter are created only the
     * first time, then reused on rebinds. Orientation, animator settings and the slice list are
     * applied again on every bind because a recycled holder may have shown a page of the other
     * orientation.
     */
    private fun bindSlicesPage(
        pageBinding: ComicReadItemPageSlicesBinding,
        context: Context,
        data: ComicPageItem
    ) {
        applySlicesLayout(pageBinding, context, data)
        // Setting the same shared pool again on a rebind keeps every nested list on one pool.
        pageBinding.rvMultiPage.setRecycledViewPool(sharedViewPool)
        pageBinding.rvMultiPage.setItemViewCacheSize(5)
        if (pageBinding.rvMultiPage.layoutManager == null) {
            pageBinding.rvMultiPage.layoutManager = LinearLayoutManager(context).apply {
                initialPrefetchItemCount = 5
            }
        }
        if (pageBinding.rvMultiPage.adapter == null) {
            // The inner adapter gets the max page width and the screen height as fixed sizes, read
            // once when this holder first binds.
            pageBinding.rvMultiPage.adapter = ComicReadingPageSlicesAdapter(
                context,
                computeMaxWidth(),
                DensityUtils.getScreenSize(context).y,
                onItemClickListener
            )
        }
        (pageBinding.rvMultiPage.layoutManager as LinearLayoutManager).orientation = if (data.isHorizontal) {
            RecyclerView.HORIZONTAL
        } else {
            RecyclerView.VERTICAL
        }
        // With every duration at 0 and change animations off, a new slice list appears at once
        // instead of cross-fading or sliding. The cast requires a SimpleItemAnimator, and the
        // RecyclerView default animator is one.
        pageBinding.rvMultiPage.itemAnimator?.apply {
            addDuration = 0L
            changeDuration = 0L
            moveDuration = 0L
            removeDuration = 0L
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        (pageBinding.rvMultiPage.adapter as? ComicReadingPageSlicesAdapter)?.submitList(data.slices)
    }

    /**
     * Order matters: the root and the image constraints are set before the load starts, so the
     * image view already has its ratio when the bitmap arrives. Landscape is read from the root's
     * own context each time, so a rotation is reflected on the next bind.
     */
    private fun bindPageViews(
        binding: ComicReadItemPageBinding,
        data: ComicPageItem
    ) {
        val context = binding.root.context
        val isWide = ScreenUtils.isLandscape(context)
        applyRootSize(binding, data, isWide)
        applyPageLayoutParams(binding, data, isWide)
        loadPageImage(binding, data)
    }

    /**
     * The seven codes map one-to-one to holders. Any other code also yields a failed holder, so a
     * new type added in getItemViewType without a holder here shows the failure view.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<ComicPageItem> {
        return when (viewType) {
            pageViewType -> {
                PageVH(parent)
            }

            pageNoAuthType -> {
                PageNoAuthVH(parent)
            }

            pageEndViewType -> {
                PageEndVH(parent)
            }

            slicesViewType -> {
                PageSlicesVH(parent)
            }

            slicesNoAuthViewType -> {
                PageSlicesNoAuthVH(parent)
            }

            slicesEndViewType -> {
                PageSlicesEndVH(parent)
            }

            failedViewType -> {
                PageFailedVH(parent)
            }

            else -> {
                PageFailedVH(parent)
            }
        }
    }

    companion object {
        /**
         * Identity and content both compare precomputed fields of the item. An item whose
         * diffContent stays equal is not rebound, even if readMode has changed since.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ComicPageItem>() {
            override fun areItemsTheSame(oldItem: ComicPageItem, newItem: ComicPageItem): Boolean {
                return oldItem.diffId == newItem.diffId
            }

            override fun areContentsTheSame(
                oldItem: ComicPageItem,
                newItem: ComicPageItem
            ): Boolean {
                return oldItem.diffContent == newItem.diffContent
            }
        }
    }

    /**
     * The image keeps the page's aspect ratio through dimensionRatio. For example, 800x1200 data
     * gives "800:1200", and the height follows from the constrained width. Which vertical edges it
     * is pinned to depends on spread mode.
     */
    private fun applyPageLayoutParams(
        binding: ComicReadItemPageBinding,
        data: ComicPageItem,
        isWide: Boolean
    ) {
        (binding.ivPage.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.dimensionRatio = "${data.width}:${data.height}"
            if (isWide) {
                if (data.isHorizontal) {
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    // Width 0 is match-constraint, so the image stretches between its horizontal
                    // constraints but never beyond the max page width.
                    params.width = 0
                    params.matchConstraintMaxWidth = computeMaxWidth()
                    if (isSpreadMode(readMode)) {
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        // With the bottom unpinned, the image hangs from the top and its height
                        // comes only from the ratio, which lets a wrap-content root grow to fit
                        // it.
                        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }
            } else {
                // In portrait, horizontal pages keep the constraints from the layout file, apart
                // from the ratio set above.
                if (!data.isHorizontal) {
                    if (isSpreadMode(readMode)) {
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }
            }
            // Reassigning the params is what applies the edits made to the same object.
            binding.ivPage.layoutParams = params
        }
    }

    /**
     * The banner is hidden for horizontal pages and in modes 1 and 2. Otherwise it shows the
     * list-end text on the last chapter and the split text elsewhere. Its width is synced after
     * layout in either case.
     */
    private fun bindSplitView(
        split: ComicReadItemPageSplitBinding,
        data: ComicPageItem,
        ivPage: View
    ) {
        // Posted so the image view has been measured before its width is copied.
        split.root.post {
            alignSplitWidth(split, ivPage)
        }
        if (data.isHorizontal) {
            split.root.visibility = View.GONE
        } else {
            if (readMode == 1 || readMode == 2) {
                split.root.visibility = View.GONE
            } else {
                split.root.visibility = View.VISIBLE
                split.txtSplit.setText(
                    if (data.isLastChapter) {
                        R.string.comic_read_page_list_end
                    } else {
                        R.string.comic_read_page_list_split
                    }
                )
            }
        }
    }

    /**
     * Mirrors applyRootSize and applyPageLayoutParams for the nested slice list instead of a
     * single image. Wide screens and spread mode fill the parent, and the other vertical cases
     * wrap or hang from the top.
     */
    private fun applySlicesLayout(
        binding: ComicReadItemPageSlicesBinding,
        context: Context,
        data: ComicPageItem
    ) {
        val isWide = ScreenUtils.isLandscape(context)
        if (isWide) {
            if (data.isHorizontal) {
                // 尽可能占满屏幕高度
                binding.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                // 尽可能占满屏幕宽度
                // 若有指定页面比例，则尽量接近
                if (isSpreadMode(readMode)) {
                    binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        } else {
            // 其他屏幕，尽可能占满屏幕宽度
            if (!data.isHorizontal) {
                // 若有指定页面比例，则尽量接近
                if (isSpreadMode(readMode)) {
                    binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
        // Set on every bind. Inner slice clicks are handled by the inner adapter, which received
        // the same callback.
        binding.root.setOnClickListener { root: View -> onPageClick(root) }
        (binding.rvMultiPage.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.dimensionRatio = "${data.width}:${data.height}"
            if (isWide) {
                if (data.isHorizontal) {
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                } else if (isSpreadMode(readMode)) {
                    params.width = 0
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    // Outside spread mode on wide screens the list gets a fixed pixel width equal
                    // to the max page width, not a match-constraint width.
                    params.width = computeMaxWidth()
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    params.matchConstraintMaxWidth = computeMaxWidth()
                }
            } else {
                if (!data.isHorizontal) {
                    if (isSpreadMode(readMode)) {
                        params.width = 0
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        // MATCH_PARENT here is the plain fill width. The bottom is left unpinned
                        // so the ratio and content decide the height.
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                }
            }
            binding.rvMultiPage.layoutParams = params
        }
    }

    private fun onPageClick(root: View) {
        onItemClickListener.invoke()
    }

    /**
     * Limits the banner to the image's current width. It is called from a posted runnable so that
     * width has been measured.
     */
    private fun alignSplitWidth(split: ComicReadItemPageSplitBinding, ivPage: View) {
        val root = split.root
        val params = split.root.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintMaxWidth = ivPage.width
        root.layoutParams = params
    }

    /**
     * Sets the page root's size only. Portrait horizontal pages keep whatever size the root
     * already has, which may come from an earlier bind of this holder.
     */
    private fun applyRootSize(
        binding: ComicReadItemPageBinding,
        data: ComicPageItem,
        isWide: Boolean
    ) {
        if (isWide) {
            if (data.isHorizontal) {
                binding.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.root.layoutParams.height = if (isSpreadMode(readMode)) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        } else {
            if (!data.isHorizontal) {
                binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.root.layoutParams.height = if (isSpreadMode(readMode)) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * Returns before touching views when the hosting activity is no longer alive. A null activity
     * is treated as alive.
     */
    private fun loadPageImage(
        binding: ComicReadItemPageBinding,
        data: ComicPageItem
    ) {
        val activity = ActivityUtils.getActivity(binding.root.context)
        if (activity != null && !ActivityUtils.isAlive(activity)) {
            return
        }
        // Clearing first keeps a recycled holder from showing the previous page's bitmap while the
        // new one loads.
        binding.ivPage.setImageBitmap(null)
        // The item object is stored as a tag, and the callback compares it by identity to drop
        // results meant for an earlier bind of the same views.
        binding.ivPage.setTag(R.id.ivPage, data)
        // 加载图片
        StringUtils.load(data.imageUrl)
            .memoryCache(false)
            .into { bitmap ->
                // the page may have been closed while the image was loading
                if (activity != null && !ActivityUtils.isAlive(activity)) {
                    return@into
                }
                // the holder may have been rebound to another page while the image was loading
                if (binding.ivPage.getTag(R.id.ivPage) !== data) {
                    return@into
                }
                // A null bitmap counts as failure and shows the retry overlay. A success removes
                // any overlay left from an earlier failure before showing the image.
                if (bitmap == null) {
                    bindFailedView(binding, data)
                } else {
                    removeFailedChild(binding)
                    binding.ivPage.setImageBitmap(bitmap)
                }
            }
    }

    /**
     * Writes chapter id, name, page index, size and URL as two lines, for example "c1, Ch 1, P3,
     * 800x1200" followed by the URL. With a null view it does nothing.
     */
    private fun bindPageInfo(
        info: AppCompatTextView?,
        data: ComicPageItem
    ) {
        if (info == null) {
            return
        }
        val msg =
            "${data.chapterId}, ${data.chapterName}, P${data.pageIndex}, ${data.width}x${data.height}\n${data.imageUrl}"
        info.text = msg
    }

    private fun bindFailedView(
        binding: ComicReadItemPageBinding,
        data: ComicPageItem
    ) {
        // The failed overlay is inflated once per page root. Later failures reset its text, hide
        // the refresh icon and point its retry at the current page.
        if (binding.root.findViewById<View>(R.id.clFailedContent) == null) {
            // Inflated without a parent, so the overlay has no layout params until addView gives
            // it the container's default ones.
            ComicReadItemFailedBinding.inflate(LayoutInflater.from(binding.root.context)).apply {
                binding.root.addView(root)
                // This cast depends on the addView call just before it. Done in the other order,
                // the params would still be null.
                root.layoutParams = (root.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = 0
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    // Caps the overlay at the image's width at the moment of failure, so it does
                    // not spread past the page on wide screens.
                    matchConstraintMaxWidth = binding.ivPage.width
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                }
                clFailedContent.setOnClickListener { root: View -> onFailedLoadClick(binding, data, root) }
                root.setOnClickListener { root: View -> onFailedRefreshClick(root) }
            }
        } else {
            // The listener is set again so the retry loads the current item, since the one set on
            // first inflation captured an older item.
            binding.root.findViewById<View>(R.id.clFailedContent)
                ?.setOnClickListener { root: View -> onFailedLoadClick(binding, data, root) }
            binding.root.findViewById<TextView>(R.id.txtFailed)?.let { txtFailed ->
                txtFailed.setText(R.string.comic_read_page_list_failed)
                binding.root.findViewById<View>(R.id.icRefresh)?.visibility = View.GONE
            }
        }
    }

    /**
     * When online, the overlay first switches to loading text with the refresh icon, then
     * loadPageImage runs again. That call either removes the overlay or calls bindFailedView
     * again, which restores the failure text.
     */
    private fun onFailedLoadClick(
        binding: ComicReadItemPageBinding,
        data: ComicPageItem,
        root: View
    ) {
        checkNetwork { isOnline ->
            if (isOnline) {
                showLoadingText(binding)
                loadPageImage(binding, data)
            }
        }
    }

    private fun onFailedRefreshClick(root: View) {
        onItemClickListener.invoke()
    }

    /**
     * Looks up the overlay by the failedRoot id inside the page root. Once it is removed, the next
     * failure inflates a fresh one.
     */
    private fun removeFailedChild(binding: ComicReadItemPageBinding) {
        binding.root.removeView(binding.root.findViewById<View>(R.id.failedRoot))
    }

    private fun showLoadingText(binding: ComicReadItemPageBinding) {
        binding.root.findViewById<TextView>(R.id.txtFailed)?.let { txtFailed ->
            txtFailed.setText(R.string.comic_read_page_list_loading)
            binding.root.findViewById<View>(R.id.icRefresh)?.visibility = View.VISIBLE
        }
    }

    /**
     * readMode is stored before submitData, so holders bound for the new data already see the new
     * mode. Holders for items that diff as unchanged keep the layout from their earlier bind.
     */
    fun submitPages(
        lifecycle: Lifecycle,
        pagingData: PagingData<ComicPageItem>,
        pending: ComicReadingVM.ScrollTarget?,
        readMode: Int
    ) {
        this.pendingVm = pending
        this.readMode = readMode
        submitData(lifecycle, pagingData)
    }

    /**
     * Placeholders and pageIndex -1 or -2 map to the failed type. Otherwise authorization picks
     * the family, more than one slice picks the sliced variant, and for authorized items the
     * chapter-end flag picks the end variant. Example: authorized, 3 slices, chapter end gives 12.
     * Unauthorized items never get an end type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val data = getItem(position)) {
            null -> {
                failedViewType
            }

            else -> {
                when (data.pageIndex) {
                    -1, -2 -> {
                        failedViewType
                    }

                    else -> {
                        if (data.isAuthorized) {
                            if (data.slices.size > 1) {
                                if (data.isChapterEnd) {
                                    slicesEndViewType
                                } else {
                                    slicesViewType
                                }
                            } else {
                                if (data.isChapterEnd) {
                                    pageEndViewType
                                } else {
                                    pageViewType
                                }
                            }
                        } else {
                            if (data.slices.size > 1) {
                                slicesNoAuthViewType
                            } else {
                                pageNoAuthType
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The callback is called synchronously with the connection state. The toast comes after the
     * callback on the offline path.
     */
    private fun checkNetwork(callback: (Boolean) -> Unit) {
        if (NetworkUtil.isConnected()) {
            callback.invoke(true)
        } else {
            callback.invoke(false)
            ToastUtil.show(context, com.seldatra.ilisten.base.R.string.cmm_network_failed)
        }
    }

    /**
     * Hands out a copy of the pending target and clears the field, so only the first call after
     * submitPages gets a value and later calls return null.
     */
    fun consumePendingVm() = pendingVm?.copy().also {
        pendingVm = null
    }
}

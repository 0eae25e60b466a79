package com.seldatra.ilisten.time.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.palette.graphics.Palette
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.content.databinding.StoryAiDialogBinding
import com.seldatra.ilisten.content.ui.dialog.BaseBindingDialog
import com.seldatra.ilisten.content.ui.dialog.ContentActionDialog
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimFragmentDetailBinding
import com.seldatra.ilisten.time.uc.ConvMapper
import com.seldatra.ilisten.time.vm.DetailVM
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.ContentItem
import app.repository.Resource

class DetailFragment : Fragment(R.layout.tim_fragment_detail) {

    private lateinit var binding: TimFragmentDetailBinding

    private val vm: DetailVM by lazy { ViewModelProvider(this)[DetailVM::class.java] }
    private val offsetListener: OffsetListener by lazy { OffsetListener(vm) }
    /**
     * Null until the first scrim change, so the first color is always applied.
     */
    private var curTheme: Int? = null

    /**
     * Set by bindFullDetail and read by reloadBanner.
     */
    private var boundItem: ContentItem? = null

    // ------------------ LIFECYCLE ------------------ //

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init binding
        binding = TimFragmentDetailBinding.bind(view)

        initView()
        initViewModel()
    }

    private fun initView() {
        binding.appBarLayout.addOnOffsetChangedListener(offsetListener)

        // summary
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts from the current value on each start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.summary.collectLatest { resSummary ->
                    if (resSummary.status == Resource.ResourceStatus.SUCCESS) {
                        // A success without data is ignored.
                        val data = resSummary.data ?: return@collectLatest
                        bindDetail(data)
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        // data
        lifecycleScope.launch {
            vm.data.collect(UiStateCollector(this@DetailFragment))
        }
        // tabPosition
        lifecycleScope.launch {
            vm.tabPosition.collect(TabPositionCollector(this@DetailFragment))
        }
        //tab
        lifecycleScope.launch {
            vm.curTab.collectLatest { index ->
                updateCommentCountOf(index)
            }
        }
        // action state
        lifecycleScope.launch {
            vm.actionState.collectLatest { state ->
                if (state != null) {
                    when (state.status) {
                        Resource.ResourceStatus.SUCCESS -> {
                            showTipIfNeededOf(state.data)
                            updateActionStateOf(state.data)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    private fun updateCommentCountOf(index: Int) {
        // A missing adapter gives 0 items. With 3 tabs, only index 2 (the last) shows the comment
        // count.
        val count = binding.viewPager.adapter?.itemCount ?: 0
        if (index == (count - 1)) {
            //内容显示
            binding.topCommentCount.visibility = View.VISIBLE
            binding.topPlayCount.visibility = View.GONE
        } else {
            //内容显示
            binding.topCommentCount.visibility = View.GONE
            binding.topPlayCount.visibility = View.VISIBLE
        }
    }

    // Play buttons are only usable once the content is loaded
    private fun updatePlayStateOf(vo: ContentItem?) {
        // Disabled while loading or after a failure, since both pass null.
        binding.btnPlayNow.isEnabled = vo != null
        binding.btnPlayNowBottom.isEnabled = vo != null
    }

    private fun updateActionStateOf(data: DetailVM.Data?) {
        binding.btnPlayNow.updateState(data)
        binding.btnPlayNowBottom.updateState(data)
        binding.toolbarMore.updateState(data)
    }

    private fun bindDetail(entity: ContentItem) {
        binding.topDescTitle.text = entity.title
        binding.topDescAbstract.text = entity.abstract
        // A null abstract counts as empty and hides the view.
        binding.topDescAbstract.visibility = if ((entity.abstract ?: "").isEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindFullDetail(item: ContentItem) {
        //缓存一个
        boundItem = item

        updatePlayStateOf(item)

        //title and desc
        binding.topDescTitle.text = item.title
        binding.topDescAbstract.text = item.abstract

        // A missing extra counts as 0. 0 takes the color from the cover, -2 uses the cover as a
        // dark background image, -1 is transparent, and any other value is used as a color int
        // directly.
        val theme = item.extra?.theme ?: 0

        //Handle showBg
        when (theme) {
            0 -> {
                //取封面色
                renderThemeByCover(item.cover)
            }
            -2 -> {
                //黑底封面图
                renderThemeByBgImage(item.cover)
            }
            -1 -> {
                //透明底
                applyScrim(0, false)
            }
            else -> {
                // An explicit color is passed as done, unlike the dark-image path.
                applyScrim(theme, true)
                onScrimChanged(theme)
            }
        }

        // cover
        renderInfo(item)
    }

    private fun showTipIfNeededOf(data: DetailVM.Data?) {
        if (data?.detail?.needVip == true) {
            // The tip is shown only when the detail reports needVip as true.
            ToastUtil.show(requireContext(), "需要到会员中心开通，当前版本暂不支持")
        }
    }

    private fun reloadBanner() {
        // Does nothing before any item has been bound.
        val item = boundItem ?: return
        val theme = item.extra?.theme ?: 0
        // Every theme other than -2, including -1 and explicit colors, is redrawn here from the
        // cover's dominant color.
        if (theme == -2) {
            renderThemeByBgImage(item.cover)
        } else {
            renderThemeByCover(item.cover)
        }
    }

    private fun applyScrim(color: Int, done: Boolean) {
        ToolbarLayoutUtils.setBackgroundColor(
            color,
            binding.toolbarLayout,
            ToolbarScrimParam(
                statusBarBg = binding.topBgView,
                colorFgWhite = resources.getColor(R.color.color_fg_white, null),
                colorFgNormal = resources.getColor(R.color.color_fg_normal, null),
                bgImg = binding.topBgImg,
                offsetListener = offsetListener
            ),
            done
        )
    }

    private fun onScrimChanged(color: Int) {
        // The same color is not applied twice, so ImmersionBar is not re-initialized on repeated
        // calls.
        if (curTheme != null && curTheme == color) {
            return
        }
        curTheme = color
        // A dark background gets a white title and light status bar icons. The bottom button then
        // takes the background color as its accent.
        if (isDarkColor(color)) {
            binding.collapsingLayout.setCollapsedTitleTextColor(resources.getColor(R.color.color_fg_white, null))
            ImmersionBar.with(this).statusBarDarkFont(false).init()
            binding.btnPlayNowBottom.accColor = color
        } else {
            binding.collapsingLayout.setCollapsedTitleTextColor(resources.getColor(R.color.color_fg_normal, null))
            ImmersionBar.with(this).statusBarDarkFont(true).init()
            binding.btnPlayNowBottom.accColor = resources.getColor(R.color.color_fg_white, null)
        }
    }

    private fun renderInfo(vo: ContentItem) {
        // Views are touched inside lifecycleScope.launch, which runs on the main dispatcher.
        processCover(vo.cover) { res ->
            lifecycleScope.launch {
                if (res == null) {
                    binding.topDescImg.setImageResource(R.drawable.tim_shape_cover_default)
                    binding.toolbarCover.setImageResource(R.drawable.tim_shape_cover_default)
                } else {
                    binding.topDescImg.setImageBitmap(res)
                    binding.toolbarCover.setImageBitmap(res)
                }
                val r = ConvMapper()
                val params = binding.topDescImg.layoutParams as ConstraintLayout.LayoutParams
                // type 3 keeps the bitmap's own aspect ratio
                params.dimensionRatio = r.ratio(
                    vo.type(),
                    if (vo.type() == 3) res?.width else null,
                    if (vo.type() == 3) res?.height else null
                )
                (binding.toolbarCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    r.ratio(vo.type(), null, null)
            }
        }
    }

    private fun renderThemeByBgImage(cover: String?) {
        processCover(cover) { res ->
            lifecycleScope.launch {
                res?.let { bmp ->
                    binding.bgImg.setImageBitmap(bmp)
                    binding.bgImg.visibility = View.VISIBLE
                    binding.topType.visibility = View.GONE
                    offsetListener.setCoverVisibility(View.GONE)

                    // theme color is taken from the bottom-right pixel
                    val color = bmp.getPixel(bmp.width - 1, bmp.height - 1)
                    applyScrim(color, false)
                    onScrimChanged(color)
                } ?: renderThemeByCover(cover)
            }
        }
    }

    private fun renderThemeByCover(cover: String?) {
        processCover(cover) { res ->
            lifecycleScope.launch {
                // A missing bitmap leaves the current theme as it was.
                if (res != null) {
                    binding.topType.visibility = View.VISIBLE
                    offsetListener.setCoverVisibility(View.VISIBLE)
                    extractThemeColor(res) { color ->
                        applyScrim(color, true)
                        onScrimChanged(color)
                    }
                }
            }
        }
    }

    private fun extractThemeColor(bitmap: Bitmap, callback: (Int) -> Unit) {
        Palette.from(bitmap).generate { palette ->
            callback(palette?.getDominantColor(0) ?: 0)
        }
    }

    private fun blockContent(contentId: String, contentType: String, selected: Boolean) {
        vm.openBlacklist(contentId, contentType, selected).observe(viewLifecycleOwner) { r ->
            if (r.status == Resource.ResourceStatus.SUCCESS) {
                var msg: String? = if (selected) "选择的内容会出现在你的推荐内容中~" else "屏蔽成功，你之后看到的推荐内容中将会减少hta2"
                // A non-empty server message replaces the default text.
                if (r.message != null && r.message!!.length > 0) {
                    msg = r.message
                }
                ToastUtil.show(requireContext(), msg, 1)
            }
        }
    }

    /**
     * Returns false for a null or empty url, and then never invokes the callback, so callers leave
     * their views unchanged.
     */
    private fun processCover(url: String?, callback: (Bitmap?) -> Unit): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        binding.imgBack.findNavController().getBmpFromCache(
            this.context,
            url
        ) {
            callback(it)
        }

        return true
    }


    //App bar拖动监听
    private class OffsetListener internal constructor(private val vm: DetailVM) : AppBarLayout.OnOffsetChangedListener {
        var lastOffset = 0
        val SCROLL_TOP: Int = 0
        internal var activityScrolledTop //判断是否顶部
                = false

        var coverVisibility = View.VISIBLE

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            //向下为加；
            val scrollRange = appBarLayout.totalScrollRange
            // Hysteresis: the flag clears only when fully collapsed (offset at or below
            // -totalScrollRange) and sets again only when fully expanded (offset 0). With a range
            // of 400, -400 clears it, and -200 leaves it as it was.
            if (vm.toggleStarBtn) {
                if (verticalOffset <= -scrollRange) {
                    vm.toggleStarBtn = false
                }
            } else {
                if (verticalOffset == 0) {
                    vm.toggleStarBtn = true
                }
            }

            //判断滚动方向
            if (lastOffset == verticalOffset) {
                return
            } else {
                lastOffset = verticalOffset
            }

            // 判断 顶部
            val newScrolledTop = verticalOffset == SCROLL_TOP
            if (activityScrolledTop != newScrolledTop) {
                activityScrolledTop = newScrolledTop
            }
        }

        fun setCoverVisibility(visibility: Int) {
            coverVisibility = visibility
        }
    }

    private class ContentSelectListener(private val fragment: DetailFragment) : ContentActionDialog.Listener {
        override fun onContentSelected(
            contentId: String,
            contentType: String,
            selected: Boolean
        ) {
            fragment.blockContent(contentId, contentType, selected)
        }

        override fun onCancel() {

        }
    }

    /**
     * Throws if binding is null.
     */
    private class AiStoryDialog internal constructor(context: Context?, content: String, binding: StoryAiDialogBinding?) :
        BaseBindingDialog(
            context,
            binding!!
        ) {
        internal val content = content

        override fun onBind(dialog: AlertDialog, binding: ViewBinding) {
            val bd = binding as StoryAiDialogBinding
            bd.txtContent?.text = content
            bd.btnTipsClose?.setOnClickListener {
                dismiss()
            }
        }
    }

    private class RoundOutlineProvider internal constructor(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width * 2, view.height + 2, radius)
        }
    }

    private class TabPositionCollector(private val fragment: DetailFragment) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Negative positions are ignored. The page changes without animation.
            if (value < 0) return
            fragment.binding.viewPager.setCurrentItem(value, false)
        }
    }

    private class UiStateCollector(private val fragment: DetailFragment) : FlowCollector<Resource<ContentItem>> {
        override suspend fun emit(value: Resource<ContentItem>) {
            when (value.status) {
                Resource.ResourceStatus.LOADING -> {
                    fragment.updatePlayStateOf(null)
                }
                Resource.ResourceStatus.SUCCESS -> {
                    // A success without data skips binding.
                    value.data?.also {
                        fragment.bindFullDetail(it)
                    }

                    // Runs even when data is null, so it reuses the previously bound item. It is a
                    // no-op if nothing has been bound yet.
                    fragment.reloadBanner()
                }
                Resource.ResourceStatus.FAILED -> {
                    fragment.updatePlayStateOf(null)
                    // Falls back to the generic network error text when there is no message.
                    ToastUtil.show(
                        fragment.requireContext(),
                        value.message ?: fragment.getString(R.string.cmm_network_failed)
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Matches every view except the bottom play button.
     */
    private object PlayNowButtonFilter : (View) -> Boolean {
        override fun invoke(it: View): Boolean {
            return it.id != R.id.btnPlayNowBottom
        }
    }
}

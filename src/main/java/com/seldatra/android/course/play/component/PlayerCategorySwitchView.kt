/*
 * A player overlay that lists course chapters in a right-hand panel. It starts hidden, and
 * bindViewModel slides it in. On the first bind only, it subscribes to the view model's course
 * list, so each emission replaces the adapter's list and may scroll to the current chapter. The
 * adapter's select callback reports the chapter to the external listener and slides the panel out,
 * while its play callback asks the view model to expand or collapse that entry. Player state and
 * lock changes hide the panel at once, without animation.
 */
package com.seldatra.android.course.play.component

import model.ChapterItem
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.seldatra.android.course.adapter.VideoCourseChapterAdapter
import com.seldatra.android.course.databinding.CosPlayerCategoryViewBinding
import com.seldatra.android.course.viewmodel.VideoDetailVM
import com.seldatra.android.vplayer.exo.R
import com.seldatra.ilisten.base.utils.LinearRecyclerViewDivider
import controller.ControlWrapper
import media.VideoMedia
import v4.ControlComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class PlayerCategorySwitchView : FrameLayout, ControlComponent {
    /**
     * 分集Adapter
     */
    private val categoryAdapter by lazy {
        // First accessed in init, when it is set as the recyclerView's adapter. The callbacks read
        // categoryListener and viewModel at click time, so values assigned later still take
        // effect.
        VideoCourseChapterAdapter(true).apply {
            setSelectListener(object : VideoCourseChapterAdapter.ItemListener{
                override fun onItemClick(item: ChapterItem, position: Int) {
                    categoryListener?.invoke(item, position)
                    //隐藏区域
                    animatePanel(false)
                }
            })
            setPlayListener(object : VideoCourseChapterAdapter.ItemListener{
                override fun onItemClick(item: ChapterItem, position: Int) {
                    // viewModel stays null until bindViewModel, so play taps before binding do
                    // nothing.
                    viewModel?.expandOrCollapseList(position, item.chapterId)
                }
            })
        }
    }

    /**
     * 外部事件监听
     */
    private var categoryListener: ((data: ChapterItem, position: Int) -> Unit)? = null

    /**
     * 数据层
     */
    private var viewModel: VideoDetailVM? = null
    /**
     * Declared before init so the inflated children already exist there; attachToParent true adds
     * them to this FrameLayout during construction.
     */
    private val binding: CosPlayerCategoryViewBinding = CosPlayerCategoryViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    init{
        visibility = View.GONE
        binding.run {
            // Hides immediately, skipping the slide-out that animatePanel(false) plays.
            container.setOnClickListener {
                visibility = View.GONE
            }

            // 列表动画
            (recyclerView.itemAnimator)?.let {
                // With every duration at zero and change animations off, updates such as an expand
                // or collapse redraw rows in place without animating.
                it.addDuration = 0
                it.changeDuration = 0
                it.moveDuration = 0
                it.removeDuration = 0
                (it as SimpleItemAnimator).supportsChangeAnimations = false
            }
            recyclerView.adapter = categoryAdapter
            recyclerView.addItemDecoration(LinearRecyclerViewDivider(
                    context,
                    Color.parseColor("#33FFFFFF"),
                    hideDivider = { false }
            ))
        }
    }

    /**
     * Every state change hides the panel, whatever the new state is.
     */
    override fun onPlayerStateChanged(playerState: Int) {
        visibility = View.GONE
    }

    override fun onLockStateChanged(isLocked: Boolean) {
        visibility = View.GONE
    }


    override val view: View
        get() = this

    fun bindViewModel(vm: VideoDetailVM) {
        // Only the first view model is kept; later calls ignore their argument but still open the
        // panel. If no lifecycle owner is found, nothing subscribes and the list stays empty.
        if (viewModel == null) {
            viewModel = vm

            // The title is read once at bind time, so later changes to detail are not shown here.
            binding.title.text = vm.detail?.course?.title

            ViewTreeLifecycleOwner.get(this)?.lifecycleScope?.launchWhenCreated {
                // 订阅数据
                vm.courseList.collectLatest { (dataList, needScroll) ->
                    submitCategories(dataList, needScroll)
                }
            }
        }
        // Runs on every call, so bindViewModel also serves as the way to reopen the panel.
        animatePanel(true)
    }

    fun setPlayerCategorySwitchListener(listener: (data: ChapterItem, position: Int) -> Unit) {
        categoryListener = listener
    }

    fun submitCategories(
        dataList: List<ChapterItem>,
        scrollCurrently: Boolean
    ) {
        // The callback runs once the new list is committed, so scrollToCurrent searches the
        // updated currentList. notifyDataSetChanged then rebinds every row, including rows the
        // diff kept unchanged.
        categoryAdapter.submitList(dataList) {
            if (scrollCurrently) {
                scrollToCurrent(false)
            }
            categoryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Finds the first item with status 2 or 3 off the main thread. If there is none, pos is -1 and
     * nothing happens. Otherwise it scrolls on the main thread unless that row is already fully
     * visible: with rows 3 to 7 fully shown, pos 5 returns and pos 12 scrolls.
     */
    fun scrollToCurrent(needSmooth: Boolean) {
        ViewTreeLifecycleOwner.get(this)?.lifecycleScope?.let { scope ->
            scope.launch(Dispatchers.Default) {
                val pos = categoryAdapter.currentList.indexOfFirst {
                    it.status == 2 || it.status == 3
                }
                if (pos >= 0) {
                    scope.launch(Dispatchers.Main) {
                        // A layout manager that is not a LinearLayoutManager ends the coroutine
                        // without scrolling.
                        val linearLayoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return@launch
                        // If no row is fully visible, both finders return -1, so pos <= -1 is
                        // false and the code scrolls. A thrown error is swallowed and also leads
                        // to scrolling.
                        try {
                            // 当前显示
                            if (pos >= linearLayoutManager.findFirstCompletelyVisibleItemPosition() &&
                                pos <= linearLayoutManager.findLastCompletelyVisibleItemPosition()) return@launch
                        } catch (e: Throwable) {
                        }
                        if (needSmooth) {
                            binding.recyclerView.smoothScrollToPosition(pos)
                        } else {
                            binding.recyclerView.scrollToPosition(pos)
                        }
                    }
                }
            }
        }
    }

    /**
     * The remaining player callbacks are empty or only delegate to super, so size, visibility,
     * media, progress, orientation and attach events leave the panel unchanged.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {

    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {

    }

    override fun onMediaChanged(videoMedia: VideoMedia?) {
        super.onMediaChanged(videoMedia)
    }

    override fun onProgressChanged(progress: Float) {
        super.onProgressChanged(progress)
    }

    override fun onOrientationChanged(orientation: Int) {

    }

    override fun attach(controlWrapper: ControlWrapper) {

    }

    fun animatePanel(show: Boolean) {
        // Showing switches visibility at once; hiding waits for the slide-out to end. The slide
        // animation is applied to rightPanel only.
        if (show) visibility = View.VISIBLE
        // A new Animation is loaded on each call, so the hide listener is never attached to the
        // show animation.
        val animation = if (show) {
            AnimationUtils.loadAnimation(context, R.anim.in_righttoleft)
        } else {
            AnimationUtils.loadAnimation(context, R.anim.out_lefttoright)
        }
        if (!show) {
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation?) {}
                override fun onAnimationRepeat(anim: Animation?) {}
                override fun onAnimationEnd(anim: Animation?) {
                    visibility = View.GONE
                }
            })
        }
        // Assigning replaces whatever animation rightPanel held before, rather than queuing after
        // it.
        binding.rightPanel.animation = animation
        animation.start()
    }
}

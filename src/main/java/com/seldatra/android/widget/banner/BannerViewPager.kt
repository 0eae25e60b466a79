/*
 * bannerAdapter has to be set before refreshData, which returns without effect while adapter is
 * null. refreshData stops the auto-turn, gives the loop flag and the data to the adapter, redoes
 * orientation, padding and page transformers, moves to the first or middle page, sets up the
 * indicator, and then restarts. ViewPager2 reports adapter positions, which in loop mode go past
 * the data size, so the page-change callbacks and currentItem map them through realPosition. A
 * main-looper Handler drives the auto-turn, and the looping flag keeps at most one turnPage
 * queued; detaching and lifecycle events stop and resume it.
 */
package com.seldatra.android.widget.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.core.lib.widget.banner.util.IndicatorUtils
import com.seldatra.android.widget.indicator.IndicatorView
import com.seldatra.android.widget.indicator.base.IIndicator

/**
 * A banner: pages of [bannerAdapter] in a ViewPager2 that can loop and turn by itself every
 * interval, with an indicator that follows the page. Observing a lifecycle stops the turning
 * while paused.
 */
class BannerViewPager<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver {

    interface OnPageClickListener {
        fun onPageClick(clickedView: View, pos: Int)
    }

    /**
     * Created in code and added by init so it fills this layout.
     */
    val viewPager = ViewPager2(context)
    val bannerManager = BannerManager()

    /** Whether [indicatorView] was given from outside (it is not added to this view). */
    var hasCustomIndicator = false
    /**
     * applyIndicator only configures this indicator and never adds it to a layout.
     */
    var indicatorView: IIndicator? = null

    var adapter: BaseBannerAdapter<T>? = null
        private set

    /**
     * Reading this before any set throws from the !!; adapter is the nullable way to read it.
     */
    var bannerAdapter: BaseBannerAdapter<T>
        get() = adapter!!
        set(value) {
            adapter = value
            // The lambda looks up onPageClickListener on each click, so the listener can be set or
            // changed after the adapter.
            value.pageClickListener = { view, pos -> onPageClickListener?.onPageClick(view, pos) }
            viewPager.adapter = value
        }

    var onPageClickListener: OnPageClickListener? = null
    var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Bound to the main looper, so page turns run on the UI thread whichever thread calls
     * startLoop.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var looping = false
    private var loopOnAttach = false
    /**
     * Trace with itemCount 3: pages go 0 to 1 to 2, then next is 3, which is not below 3, so it
     * jumps to 0 without animation. It uses itemCount, not getRealCount. With fewer than two items
     * it does not move the page but still reposts itself until stopLoop.
     */
    private val turnPage = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) {
                val next = viewPager.currentItem + 1
                if (next < count) {
                    viewPager.setCurrentItem(next, true)
                } else {
                    viewPager.setCurrentItem(0, false)
                }
            }
            // The interval is read on every turn, so a changed interval takes effect from the next
            // turn.
            handler.postDelayed(this, bannerManager.options.interval.toLong())
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The indicator and the outside callback both receive the data position from
                // realPosition, not the adapter position.
                val real = realPosition(position)
                indicatorView?.onPageSelected(real)
                onPageChangeCallback?.onPageSelected(real)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val real = realPosition(position)
                indicatorView?.onPageScrolled(real, positionOffset, positionOffsetPixels)
                onPageChangeCallback?.onPageScrolled(real, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // The scroll state is passed unchanged, and the indicator is not told about it.
                onPageChangeCallback?.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * With no adapter, a real count of 0 is passed.
     */
    private fun realPosition(position: Int): Int = IndicatorUtils.getRealPosition(position, adapter?.getRealCount() ?: 0)

    /** The items shown. */
    val data: List<T>
        get() = adapter?.data ?: emptyList()

    /** The real position of the page in front. */
    val currentItem: Int
        get() = realPosition(viewPager.currentItem)

    /** This pager can repeat its pages. */
    fun supportsLoop(): Boolean = true

    /** Whether the pages repeat now (loop option on and more than one page). */
    fun isLoopEnabled(): Boolean = adapter?.isLooping() == true

    fun setIndicatorStyle(style: Int) {
        bannerManager.options.indicatorStyle = style
    }

    fun setIndicatorSpacing(spacing: Int) {
        bannerManager.options.indicatorSpacing = spacing
    }

    /** Shows [list]: the pages, the indicator and the page layout follow the options. */
    fun refreshData(list: List<T>?) {
        val a = adapter ?: return
        val options = bannerManager.options
        // Stopping first means no page can turn while the data and current item change; startLoop
        // at the end queues the next turn after a full interval.
        stopLoop()
        a.loop = options.infiniteLoop
        // isLooping is read after this call, so it sees the new flag and data.
        a.setData(list)
        applyPageLayout(options)
        if (a.isLooping()) {
            val middle = a.itemCount / 2
            // Starts in the middle, aligned down to a multiple of the real count. Example:
            // itemCount 1000 and real count 3 give middle 500, 500 % 3 = 2, so item 498 = 3 × 166.
            viewPager.setCurrentItem(middle - middle % a.getRealCount(), false)
        } else {
            viewPager.setCurrentItem(0, false)
        }
        applyIndicator(options, a.getRealCount())
        startLoop()
    }

    private fun applyPageLayout(options: BannerOptions) {
        viewPager.orientation = if (options.orientation == 0) ViewPager2.ORIENTATION_HORIZONTAL else ViewPager2.ORIENTATION_VERTICAL
        // ViewPager2's first child is its internal RecyclerView; if the cast fails, padding is
        // skipped. Padding is applied to the left and right only, whatever the orientation, and
        // clipToPadding false lets neighbouring pages show in it.
        val recycler = viewPager.getChildAt(0) as? RecyclerView
        recycler?.setPadding(options.paddingStart, 0, options.paddingEnd, 0)
        recycler?.clipToPadding = false
        val transformer = CompositePageTransformer()
        transformer.addTransformer(MarginPageTransformer(options.pageMargin))
        if (options.pageScale < 1f) {
            val scale = options.pageScale
            transformer.addTransformer { page, position ->
                val s = scale + (1 - scale) * (1 - Math.abs(position).coerceAtMost(1f))
                page.scaleY = s
            }
        }
        // setPageTransformer replaces the previous transformer, so repeated refreshData calls do
        // not stack them.
        viewPager.setPageTransformer(transformer)
    }

    private fun applyIndicator(options: BannerOptions, count: Int) {
        val indicator = indicatorView ?: return
        if (indicator is View) {
            // Any value other than GONE or INVISIBLE shows the indicator.
            indicator.visibility = when (options.indicatorVisibility) {
                View.GONE -> View.GONE
                View.INVISIBLE -> View.INVISIBLE
                else -> View.VISIBLE
            }
        }
        // Only an IndicatorView receives the style options; other IIndicator implementations keep
        // their own look and get only the count and the page.
        if (indicator is IndicatorView) {
            val c = options.config
            indicator.setup(
                options.indicatorStyle, c.normalColor, c.checkedColor,
                c.normalSlideWidth.toFloat(), c.checkedSlideWidth.toFloat(),
                options.indicatorSpacing.toFloat(), c.customRadius.toFloat()
            )
        }
        indicator.setPageCount(count)
        // currentItem is read after setCurrentItem in refreshData, so the indicator starts on the
        // page in front.
        indicator.onPageSelected(currentItem)
    }

    /** Starts turning the pages every interval, when auto play is on. */
    fun startLoop() {
        // Returns when already running, when auto play is off, or when there are fewer than 2 real
        // pages.
        if (looping || !bannerManager.options.autoPlay || (adapter?.getRealCount() ?: 0) < 2) return
        looping = true
        // The first turn comes one full interval later, 5000 ms by default.
        handler.postDelayed(turnPage, bannerManager.options.interval.toLong())
    }

    fun stopLoop() {
        looping = false
        handler.removeCallbacks(turnPage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loopOnAttach) {
            loopOnAttach = false
            startLoop()
        }
    }

    override fun onDetachedFromWindow() {
        // Remembers whether the loop was running, so attaching again resumes it; a banner that was
        // stopped before detaching stays stopped.
        loopOnAttach = looping
        stopLoop()
        super.onDetachedFromWindow()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // startLoop does nothing if the loop is already running or the options or data do not
            // allow it.
            Lifecycle.Event.ON_RESUME -> startLoop()
            Lifecycle.Event.ON_PAUSE -> stopLoop()
            Lifecycle.Event.ON_DESTROY -> {
                stopLoop()
                // The observer removes itself on destroy, so that lifecycle no longer holds this
                // view.
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }
}

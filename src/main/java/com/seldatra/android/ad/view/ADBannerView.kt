/*
 * Shows ad images in a swipeable banner with an optional indicator, takes its look from XML
 * attributes, and reports show and click events for an ad request. The constructor reads the
 * attributes. onFinishInflate builds the pager and indicator as child views, then posts a task
 * that sizes the pages and sends the first load. A load posts the request fields into the view
 * model that bindLifecycle attached, whose result is observed through an AdBannerObserver. The
 * companion's onDataChanged applies a list to the view. The request, listener and lifecycle owner
 * are shared state that the click, page-change and data callbacks read later.
 */
package com.seldatra.android.ad.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import app.ad.model.AdData
import ad.request.AdLoader
import ad.request.AdRequest
import ad.listener.AdEventListener
import app.ad.stat.AdEventTracker
import app.ad.ui.AdBannerObserver
import app.common.log.AppLog
import app.core.lib.widget.banner.util.IndicatorUtils
import com.seldatra.android.ad.R
import com.seldatra.android.ad.adapter.ImageAdapter
import com.seldatra.android.ad.viewModel.BannerViewModel
import com.seldatra.android.widget.banner.BannerViewPager
import com.seldatra.android.widget.indicator.IndicatorView
import com.seldatra.android.widget.indicator.base.IIndicator

/**
 * Implements AdLoader, so callers hand it a request, a listener and a lifecycle owner instead of
 * touching the pager directly.
 */
class ADBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AdLoader {
    /**
     * Created again on each setupPager call; stays null until onFinishInflate runs, so the
     * lifecycle and data paths use safe calls on it.
     */
    private var pager: BannerViewPager<AdData>? = null
    /**
     * Reused across setupPager calls once set, either by setCustomIndicatorView or by a default
     * IndicatorView created when the indicator is shown.
     */
    private var indicator: IIndicator? = null
    /**
     * Stored by bindLifecycle and dereferenced with !! in onDataChanged, so bindLifecycle must run
     * before any non-empty data is applied.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Becomes true only after the first posted load in onFinishInflate; before that, onLoadAd just
     * stores the request.
     */
    private var isReady = false
    /**
     * lateinit: loadData and both tracking callbacks read it, so onLoadAd must have been called
     * before they run.
     */
    private lateinit var adRequest: AdRequest
    /**
     * Null until bindLifecycle; loadData uses a safe call, so a load before binding posts nothing.
     */
    private var viewModel: BannerViewModel? = null
    private var eventListener: AdEventListener? = null

    //region attrs
    private val defaultDuration = 600
    /**
     * Defaults in milliseconds, used when the layout gives no scrollDuration or scrollInterval.
     */
    private val defaultInterval = 5000
    private var autoPlay: Boolean = true
    private var scrollDuration: Int = defaultDuration
    private var scrollInterval: Int = defaultInterval
    private var pageMargin: Int = 0
    private var rightRevealWidth: Int = 0
    private var leftRevealWidth: Int = 0
    private var pageRadius: Int = 0
    /**
     * A "width:height" string that serves as the constraint dimension ratio; when null or empty
     * the pager fills its parent instead (see isFullSize).
     */
    private var pageRatio: String? = null
    /**
     * Style 8 switches setPageSize to padding derived from the ratio, and it also makes isFullSize
     * true.
     */
    private var pageStyle: Int = 0
    private var pageScale = 1f
    private var indicatorGravity: Int = 0
    private var indicatorStyle: Int = 0
    /**
     * Filled from resources here and then overwritten in init by the XML value, or by the same
     * resource color when the attribute is absent.
     */
    private var normalColor = ContextCompat.getColor(context, R.color.indicator_normal_color)
    private var selectedColor = ContextCompat.getColor(context, R.color.indicator_selected_color)
    private var indicatorSlideMode: Int = 0
    private var indicatorPageMargin: Int = 0
    private var showIndicator: Boolean = true
    private var indicatorBelowPage: Boolean = false
    //endregion

    private val dataList = mutableListOf<AdData>()

    init {
        // The attributes are read once at construction; changing these fields later has no effect
        // until setupPager or setPageSize runs again.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ADBannerView)
        typedArray?.apply {
            try {
                autoPlay = getBoolean(R.styleable.ADBannerView_autoPlay, true)
                scrollDuration = getInt(R.styleable.ADBannerView_scrollDuration, defaultDuration)
                scrollInterval = getInt(R.styleable.ADBannerView_scrollInterval, defaultInterval)
                pageMargin = getDimensionPixelSize(R.styleable.ADBannerView_pageMargin, 0)
                rightRevealWidth = getDimensionPixelSize(
                    R.styleable.ADBannerView_rightRevealWidth,
                    resources.getDimensionPixelSize(R.dimen.dp_15)
                )
                leftRevealWidth = getDimensionPixelSize(
                    R.styleable.ADBannerView_leftRevealWidth,
                    resources.getDimensionPixelSize(R.dimen.dp_15)
                )
                pageRadius = getDimensionPixelSize(
                    R.styleable.ADBannerView_pageRadius,
                    resources.getDimensionPixelSize(R.dimen.dp_8)
                )
                pageRatio = getString(R.styleable.ADBannerView_pageRatio)
                pageStyle = getInt(R.styleable.ADBannerView_pageStyle, 0)
                pageScale = getFloat(R.styleable.ADBannerView_pageScale, 1f)

                // The attribute name here is all lower case, unlike the others.
                showIndicator = getBoolean(R.styleable.ADBannerView_showindicator, true)
                indicatorBelowPage = getBoolean(R.styleable.ADBannerView_indicatorBelowPage, false)
                indicatorPageMargin = getDimensionPixelSize(
                    R.styleable.ADBannerView_indicatorPageMargin,
                    resources.getDimensionPixelSize(R.dimen.dp_8)
                )
                // indicatorGap
                getDimensionPixelSize(
                    R.styleable.ADBannerView_indicatorGape,
                    resources.getDimensionPixelSize(R.dimen.dp_10)
                )
                normalColor = getColor(
                    R.styleable.ADBannerView_indicatorSlideNormalColor, ContextCompat.getColor(
                        context, R.color.indicator_normal_color
                    )
                )
                selectedColor = getColor(
                    R.styleable.ADBannerView_indicatorSlideCheckColor, ContextCompat.getColor(
                        context, R.color.indicator_selected_color
                    )
                )

                indicatorSlideMode =
                    getInt(R.styleable.ADBannerView_indicatorSlideMode, 0)
                indicatorStyle =
                    getInt(R.styleable.ADBannerView_indicatorStyle, 0)
                indicatorGravity =
                    getInt(R.styleable.ADBannerView_indicatorGravity, 0)


            } finally {
                // recycle sits in finally, so the TypedArray is released even if a read throws.
                recycle()
            }
        }
    }

    /**
     * Before onFinishInflate's posted task has run, only the request is kept, and that task sends
     * the load. Afterwards, each call reloads at once.
     */
    override fun onLoadAd(adRequest: AdRequest) {
        this.adRequest = adRequest
        if (isReady) {
            loadData()
        }
    }

    override fun attachListener(listener: AdEventListener) {
        eventListener = listener
    }

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        // The model is keyed by this view's toString(), so views whose string forms differ get
        // separate models from the same owner. The cast throws if the owner is not also a
        // ViewModelStoreOwner.
        viewModel =
            ViewModelProvider(lifecycleOwner as ViewModelStoreOwner).get(
                toString(),
                BannerViewModel::class.java
            )
        // The observer is registered with the owner's lifecycle, so it follows that lifecycle.
        viewModel?.bannerSource?.result?.observe(lifecycleOwner, AdBannerObserver(this))
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * Slide modes 2, 3 and 5 give dp_10 for unselected dash and round-rect marks; every other mode
     * gives dp_5.
     */
    private fun getNormalWidth(): Int {
        return if (indicatorSlideMode == 2 || indicatorSlideMode == 3
            || indicatorSlideMode == 5
        ) {
            resources.getDimensionPixelOffset(R.dimen.dp_10)
        } else {
            resources.getDimensionPixelOffset(R.dimen.dp_5)
        }
    }

    /**
     * Rebuilds everything from the current fields: it clears the children, adds the pager and
     * possibly the indicator with constraints, then configures options, adapter and listeners. Any
     * earlier pager instance is dropped.
     */
    fun setupPager() {
        if (childCount > 0) {
            this.removeAllViews()
        }
        // init pager view
        pager = BannerViewPager<AdData>(this.context).apply {
            id = R.id.id_banner_view
        }
        // With an indicator, the pager and indicator get paired constraints. Without one, the
        // pager is added alone with only its size rules.
        if (showIndicator) {
            if (indicator == null) {
                indicator = IndicatorView(this.context)
            }
            (indicator!! as View).id = R.id.id_indicator_view
            // leftToLeft and rightToRight set to 0 constrain the indicator to the parent, centred
            // by default and moved by horizontalBias below.
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                leftToLeft = 0
                rightToRight = 0
            }
            val plp =
                if (indicatorBelowPage) {
                    val plp1 = if (isFullSize()) {
                        LayoutParams(LayoutParams.MATCH_PARENT, 0)
                    } else {
                        LayoutParams(LayoutParams.MATCH_PARENT, 0)
                            .apply {
                                matchConstraintPercentWidth = 1f
                                dimensionRatio = pageRatio
                            }
                    }.apply {
                        topToTop = 0
                        bottomToTop = R.id.id_indicator_view
                        verticalWeight = 1f
                    }
                    lp.bottomToBottom = 0
                    lp.topToBottom = R.id.id_banner_view
                    plp1
                } else {
                    val plp1 = if (isFullSize()) {
                        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    } else {
                        LayoutParams(LayoutParams.MATCH_PARENT, 0)
                            .apply {
                                matchConstraintPercentWidth = 1f
                                dimensionRatio = pageRatio
                            }
                    }
                    lp.bottomToBottom = 0
                    lp.topToTop = 0
                    lp.verticalBias = 1f
                    plp1
                }
            // Gravity 2 is left, 4 is right and 0 is centre. Any other value keeps the default
            // centring from the paired constraints.
            when (indicatorGravity) {
                2 -> lp.horizontalBias = 0f
                4 -> lp.horizontalBias = 1f
                0 -> lp.horizontalBias = 0.5f
            }

            // The horizontal margin adds pageMargin, so the indicator lines up with the inset
            // pages. For example, 8 px plus 12 px gives 20 px on each side, while top and bottom
            // stay at 8 px.
            val indicatorMargin = indicatorPageMargin + pageMargin
            lp.setMargins(
                indicatorMargin,
                indicatorPageMargin,
                indicatorMargin,
                indicatorPageMargin,
            )
            pager!!.layoutParams = plp
            this.addView(pager)
            val indicatorView = indicator!! as View
            indicatorView.layoutParams = lp
            // The indicator is added after the pager, so it is drawn above the pager when they
            // overlap.
            this.addView(indicatorView, this.childCount)
        } else {
            this.addView(
                pager,
                if (isFullSize()) {
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                } else {
                    LayoutParams(LayoutParams.MATCH_PARENT, 0)
                        .apply {
                            matchConstraintPercentWidth = 1f
                            dimensionRatio = pageRatio
                        }
                }
            )
        }
        val parent = pager!!
        parent.bannerManager.getBannerOptions().autoPlay = autoPlay
        // Infinite loop is switched on only when the pager reports support; it is never switched
        // off here.
        if (parent.supportsLoop()) {
            parent.bannerManager.getBannerOptions().infiniteLoop = true
        }
        parent.bannerManager.getBannerOptions().scrollDuration = scrollDuration
        parent.bannerManager.getBannerOptions().interval = scrollInterval
        if (showIndicator) {
            indicator?.apply {
                // A non-View IIndicator is not handed to the pager, so it does not get the
                // custom-indicator wiring.
                if (this is View) {
                    // only view is controlled by pager
                    parent.hasCustomIndicator = true
                    parent.indicatorView = this
                }
            }
            parent.bannerManager.getBannerOptions().indicatorGravity = indicatorGravity
            parent.bannerManager.getBannerOptions().config.slideMode = indicatorSlideMode
            val config = parent.bannerManager.getBannerOptions().config
            config.normalColor = normalColor
            config.checkedColor = selectedColor
            // Styles 0, 2 and 4 each have a setup; any other value leaves the indicator's size
            // options as they were.
            when (indicatorStyle) {
                0 -> {
                    setupCircleIndicator(parent)
                }
                2 -> {
                    setupDashIndicator(parent)

                }
                4 -> {
                    setupRoundRectIndicator(parent)
                }
            }
        } else {
            parent.bannerManager.getBannerOptions().indicatorVisibility = View.GONE
        }
        parent.bannerManager.getBannerOptions().orientation = 0
        // The adapter gets pageRadius, so the images get the corner radius from the pageRadius
        // attribute, whose default is dp_8.
        parent.bannerAdapter = ImageAdapter(pageRadius, true)
        parent.onPageClickListener = object : BannerViewPager.OnPageClickListener {
            override fun onPageClick(clickedView: View, pos: Int) {
                // Tapping the centred page reports a click. Tapping a side page scrolls to it
                // instead.
                if (pager?.adapter != null && pos < pager!!.data.size) {
                    if (pos == pager!!.currentItem) {
                        val ad = pager!!.data[pos]
                        eventListener?.onMessage(ad.content ?: "")
                        // The click reports a 1-based position (pos + 1), while the show event
                        // reports the selected position as it is.
                        AdEventTracker.trackClick(
                            context,
                            adRequest.position,
                            pos + 1,
                            ad.ruleId,
                            ad.audioId,
                            adRequest.audioId,
                            adRequest.packageId,
                            adRequest.topicId,
                            adRequest.categoryId,
                            adRequest.goodsId,
                        )
                    } else {
                        val pager = pager!!
                        if (pager.isLoopEnabled()) {
                            val count = pager.bannerAdapter.getRealCount()
                            val currentItem = pager.viewPager.currentItem
                            // Maps the adapter position, which may be far into the looping range,
                            // to the index of the real data item.
                            var realItem = IndicatorUtils.getRealPosition(currentItem, count)
                            if (currentItem != pos) {
                                // These two branches handle wrap-around neighbours. Tapping item 0
                                // while showing the last item moves forward one step, and the
                                // reverse moves back one, instead of scrolling across the whole
                                // list.
                                if (pos == 0 && realItem == count - 1) {
                                    pager.viewPager.setCurrentItem(currentItem + 1, true)
                                } else if (realItem == 0 && pos == count - 1) {
                                    pager.viewPager.setCurrentItem(currentItem - 1, true)
                                } else {
                                    // This applies the real-index distance to the current adapter
                                    // position. For example, if currentItem is 12, realItem is 2
                                    // and pos is 4, then 4 - 2 + 12 = 14.
                                    realItem = pos - realItem + currentItem
                                    // If the jump is more than 3 pages either way, it is shifted
                                    // by count to take the shorter way round. For example, with
                                    // count 8, realItem 1, pos 6 and currentItem 12, the result is
                                    // 17; the distance of 5 is more than 3, so it becomes 9.
                                    if (realItem - currentItem < -3) realItem += count  // 正向切换3个item的位置
                                    if (realItem - currentItem > 3) realItem -= count  // 反向切换3个item的位置
                                    pager.viewPager.setCurrentItem(realItem, true)
                                }
                            }

                        } else {
                            pager.viewPager.setCurrentItem(pos, true)
                        }
                    }
                }
            }
        }

        parent.onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The index is checked against the data size before reading the item, so a
                // position past the data sends no event.
                if (pager?.adapter != null && position < pager!!.data.size) {
                    val ad = pager!!.data[position]
                    //log show event
                    AdEventTracker.trackShow(
                        context,
                        adRequest.position,
                        position,
                        ad.ruleId,
                        ad.audioId,
                        adRequest.audioId,
                        adRequest.packageId,
                        adRequest.topicId,
                        adRequest.categoryId,
                        adRequest.goodsId,
                    )
                }
            }
        }
    }

    /**
     * Slide mode 4 makes the selected dot dp_6 against dp_4 for the others; otherwise both use
     * dp_4. The widths passed are diameters, that is twice those values.
     */
    private fun setupCircleIndicator(
        parent: BannerViewPager<AdData>,
    ) {
        val radius: Int
        val selectedSize: Int
        if (indicatorSlideMode == 4) {
            selectedSize = resources.getDimensionPixelOffset(R.dimen.dp_6)
            radius = resources.getDimensionPixelOffset(R.dimen.dp_4)
        } else {
            radius = resources.getDimensionPixelOffset(R.dimen.dp_4)
            selectedSize = radius
        }
        parent.setIndicatorStyle(0)
        parent.setIndicatorSpacing(resources.getDimensionPixelOffset(R.dimen.dp_6))
        parent.bannerManager.getBannerOptions().setIndicatorWidth(radius * 2, selectedSize * 2)
    }


    /**
     * The dash style uses dp_10 for the selected width, the getNormalWidth value for the others, a
     * dp_5 corner radius and dp_6 spacing.
     */
    private fun setupDashIndicator(
        parent: BannerViewPager<AdData>,
    ) {
        val selectedSize = resources.getDimensionPixelOffset(R.dimen.dp_10)
        val normalSize = getNormalWidth()
        parent.setIndicatorStyle(2)
        val radius = resources.getDimensionPixelOffset(R.dimen.dp_5)
        parent.bannerManager.getBannerOptions().config.customRadius = radius
        parent.setIndicatorSpacing(resources.getDimensionPixelOffset(R.dimen.dp_6))
        val config = parent.bannerManager.getBannerOptions().config
        config.normalSlideWidth = normalSize
        config.checkedSlideWidth = selectedSize
    }


    /**
     * Like the dash setup, but the selected width is dp_15 and style 4 is passed.
     */
    private fun setupRoundRectIndicator(
        parent: BannerViewPager<AdData>,
    ) {
        val selectedSize = resources.getDimensionPixelOffset(R.dimen.dp_15)
        val normalSize = getNormalWidth()
        parent.setIndicatorStyle(4)
        parent.setIndicatorSpacing(resources.getDimensionPixelOffset(R.dimen.dp_6))
        val radius = resources.getDimensionPixelOffset(R.dimen.dp_5)
        parent.bannerManager.getBannerOptions().config.customRadius = radius
        val config = parent.bannerManager.getBannerOptions().config
        config.normalSlideWidth = normalSize
        config.checkedSlideWidth = selectedSize
    }

    /**
     * Posting to the anchor LiveData hands this array to the view model. Its order (position,
     * audio, video, goods, topic, package, age, limit) is the contract with that model. position
     * is dereferenced with !!, so it must be set.
     */
    fun loadData() {
        AppLog.warn("ToWindow", "loadData")
        viewModel?.bannerSource?.anchor?.postValue(
            arrayOf(
                adRequest.position!!,
                adRequest.audioId,
                adRequest.videoId,
                adRequest.goodsId,
                adRequest.topicId,
                adRequest.packageId,
                adRequest.age?.toString(),
                adRequest.limit?.toString()
            )
        )
    }

    /**
     * Style 8 counts as full size even with a ratio, because setPageSize then derives page width
     * from that ratio.
     */
    fun isFullSize() = pageRatio.isNullOrEmpty() || pageStyle == 8

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppLog.warn("ToWindow", "onAttachedToWindow")
        // Auto-scrolling is tied to window attachment: it starts here and stops in
        // onDetachedFromWindow.
        pager?.startLoop()
    }

    override fun onDetachedFromWindow() {
        AppLog.warn("ToWindow", "onDetachedFromWindow")
        pager?.stopLoop()
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        AppLog.warn("ToWindow", "onFinishInflate")
        // A failure while building the pager is printed and swallowed, so pager may stay null.
        // Later calls then reach it only through safe calls, and the !! uses inside the listeners
        // are never wired.
        try {
            setupPager()
        } catch (e: Exception) {
            e.printStackTrace();
        }

        // Posting runs this after layout, so the measured sizes used in setPageSize are available.
        // The isReady check keeps the first load to a single call.
        this.post {
            pager?.apply { setPageSize() }
            if (!isReady) {
                loadData()
                isReady = true
            }
        }
    }

    /**
     * This takes effect only if called before setupPager runs. Afterwards, setupPager has to run
     * again for it to be added.
     */
    fun setCustomIndicatorView(indicator: IIndicator) {
        this.indicator = indicator
    }

    /**
     * This needs measured sizes, so it is called from the posted task. For style 8 it turns the
     * ratio into side padding that centres one page; otherwise it uses the reveal widths and the
     * margin.
     */
    private fun BannerViewPager<AdData>.setPageSize() {
        if (pageStyle == 8) {
            val ratio = pageRatio?.split(":")
            // If pageRatio is null, the ratio falls back to 2:1.
            val widthRadio = ratio?.get(0)?.toInt() ?: 2
            val heightRadio = ratio?.get(1)?.toInt() ?: 1
            val width = measuredWidth
            // This value is the page width implied by the available height and the ratio. For
            // "16:9" with a height of 300 px: 300 × 16 / 9 = 533 px, using integer division.
            val height =
                if (showIndicator && indicatorBelowPage) {
                    (measuredHeight - (indicator as View).measuredHeight) * widthRadio / heightRadio
                } else {
                    measuredHeight * widthRadio / heightRadio

                }
            // For example, width 1080, page 533 and margin 0 give (1080 − 533) / 2 = 273 px of
            // padding on each side.
            val padding = (width - height - pageMargin) / 2
            bannerManager.getBannerOptions().paddingStart = padding
            bannerManager.getBannerOptions().paddingEnd = padding
            bannerManager.options.pageMargin = 0
        } else {
            bannerManager.options.pageMargin = pageMargin
            bannerManager.getBannerOptions().paddingStart = leftRevealWidth
            bannerManager.getBannerOptions().paddingEnd = rightRevealWidth
        }
        bannerManager.getBannerOptions().pageStyle = pageStyle
        bannerManager.getBannerOptions().pageScale = pageScale
    }

    companion object {
        @JvmStatic
        fun onDataChanged(view: ADBannerView, data: List<AdData>?) {
            // An empty or null list hides the view and calls onStart on the listener. A non-empty
            // list shows the view, copies the list, refreshes the pager and calls onStop.
            if (data.isNullOrEmpty()) {
                if (view.visibility != View.GONE) {
                    view.visibility = View.GONE
                }
                view.eventListener?.onStart()
            } else {
                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                }
                view.dataList.clear()
                view.dataList.addAll(data)
                view.pager?.apply {
                    // The pager is added as an observer each time non-empty data arrives, and this
                    // needs bindLifecycle to have set lifecycleOwner.
                    view.lifecycleOwner!!.lifecycle.addObserver(this)
                    refreshData(data)
                }
                view.eventListener?.onStop()
            }

        }
    }
}

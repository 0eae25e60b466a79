package com.seldatra.android.widget.banner

import android.view.View

/**
 * Settings of a BannerViewPager: scrolling, page layout and its indicator.
 */
class BannerOptions {
    var autoPlay = true
    var infiniteLoop = false
    var scrollDuration = 600
    var interval = 5000
    var orientation = 0
    var pageMargin = 0
    var paddingStart = 0
    var paddingEnd = 0
    var pageStyle = 0
    var pageScale = 1f
    var indicatorGravity = 0
    var indicatorVisibility = View.VISIBLE
    var indicatorStyle = 0
    var indicatorSpacing = 0
    val config = IndicatorOptions()

    /** Widths of an unchecked and the checked indicator mark. */
    fun setIndicatorWidth(normalWidth: Int, checkedWidth: Int) {
        config.normalSlideWidth = normalWidth
        config.checkedSlideWidth = checkedWidth
    }

    /** How the indicator marks look. */
    class IndicatorOptions {
        var slideMode = 0
        var normalColor = 0
        var checkedColor = 0
        var customRadius = 0
        var normalSlideWidth = 0
        var checkedSlideWidth = 0
    }
}

/** Holds the options of one BannerViewPager. */
class BannerManager {
    val options = BannerOptions()

    fun getBannerOptions(): BannerOptions = options
}

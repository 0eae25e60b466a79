/*
 * Shows a full-screen welcome ad inside a ConstraintLayout and tells a listener when the app may
 * go on. A host calls bindLifecycle first, which gets WelcomeViewModel from the owner and observes
 * its result. It then calls attachListener and onLoadAd, which posts the request fields to the
 * view model's anchor. When a result arrives, an error or a missing image URL hides the view and
 * calls onStart; otherwise the URL is sized to the screen height and handed to the image loader.
 * The countdown badge is placed from XML attributes, and its clicks and finish go to
 * AdWelcomeTimerListener.
 */
package com.seldatra.android.ad.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.seldatra.android.ad.R
import com.seldatra.android.ad.viewModel.WelcomeViewModel
import ad.request.AdLoader
import ad.request.AdRequest
import ad.listener.AdEventListener
import ad.listener.AdReadyListener
import app.ad.model.AdData
import app.ad.ui.AdImageLoader
import app.ad.ui.AdWelcomeClickListener
import app.ad.ui.AdWelcomeTimerListener
import app.common.log.AppLog
import app.common.util.DensityUtil
import app.image.loader.ImageLoaderHolder
import app.image.loader.ImageRequest
import app.repository.Resource

class ADWelcomeView : ConstraintLayout, AdLoader {
    var adImageView: ImageView? = null
    var timerTextView: TimerTextView? = null

    var adInfo: AdData? = null
    private lateinit var welcomeViewModel: WelcomeViewModel
    lateinit var adParams: AdRequest
    var adCallback: AdReadyListener? = null
    /**
     * Countdown length in seconds, overwritten by the countDownTime attribute, which defaults to
     * 3.
     */
    var countDownTime = 3

    /**
     * Badge layout values read from XML. The margin defaults to the dp_15 dimension and the width
     * to 15% of the parent. The ratio stays null when its attribute is absent, which leaves the
     * badge's own ratio unchanged.
     */
    private var widthPercent = 0.15f
    private var timeMargin = 0
    private var ratio: String? = null


    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ctx,
        attrs,
        defStyleAttr
    ) {

        val ta = ctx.obtainStyledAttributes(attrs, R.styleable.ADWelcomeView)
        ta?.let {
            try {
                timeMargin =
                    it.getDimensionPixelSize(
                        R.styleable.ADWelcomeView_timetvMargin,
                        it.resources.getDimensionPixelSize(R.dimen.dp_15)
                    )
                widthPercent =
                    it.getFloat(R.styleable.ADWelcomeView_timetvWidthPercent, 0.15f)
                ratio = it.getString(R.styleable.ADWelcomeView_timetvRatio)
                countDownTime =
                    it.getInt(R.styleable.ADWelcomeView_countDownTime, 3)
            } finally {
                // Recycled in finally so the typed array is returned even if a read throws.
                ta.recycle()
            }
        }

        // Children are inflated only after the attributes are read, with this view as their
        // parent.
        View.inflate(ctx, R.layout.ad_welcole_layout, this)
    }

    /**
     * When this view is itself inflated from XML, this runs after the constructor, so the children
     * inflated there can be found here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        adImageView = findViewById(R.id.mAdImg)
        timerTextView = findViewById(R.id.mTimerTextView)
        setHorizontalPosition(timerTextView)


        adImageView?.setOnClickListener(AdWelcomeClickListener(this))
        timerTextView?.setTimeCallback(AdWelcomeTimerListener(this))
    }

    private fun setHorizontalPosition(view: View?) {
        if (view == null) return
        // The cast assumes the badge sits directly in this ConstraintLayout; other layout params
        // would throw ClassCastException. Tying all four sides to the parent lets
        // matchConstraintPercentWidth size it as a share of the parent width, e.g. 0.15 of 1080 px
        // is 162 px, when its width is a match-constraint dimension.
        val layoutParams = view.layoutParams as LayoutParams
        layoutParams.startToStart = LayoutParams.PARENT_ID
        layoutParams.endToEnd = LayoutParams.PARENT_ID
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID
        layoutParams.rightMargin = timeMargin
        layoutParams.topMargin = timeMargin
        layoutParams.matchConstraintPercentWidth = widthPercent
        ratio?.let {
            layoutParams.dimensionRatio = it
        }
        view.layoutParams = layoutParams
    }

    override fun onLoadAd(adParams: AdRequest) {
        // welcomeViewModel is lateinit, so bindLifecycle must have run first. position must be
        // non-null or the !! throws, while null values in the other fields are passed in the array
        // as they are. postValue delivers on the main thread, and the result comes back through
        // the observer set in bindLifecycle.
        this.adParams = adParams
        welcomeViewModel.welcomeSource.anchor.postValue(
            arrayOf(
                adParams.position!!,
                adParams.audioId,
                adParams.videoId,
                adParams.goodsId,
                adParams.topicId,
                adParams.packageId,
                adParams.age?.toString(),
                adParams.limit?.toString()
            )
        )
    }

    override fun attachListener(listener: AdEventListener) {
        // Throws ClassCastException if the listener is not an AdReadyListener.
        adCallback = listener as AdReadyListener
    }

    override fun bindLifecycle(owner: LifecycleOwner) {
        // The owner must also be a ViewModelStoreOwner. The view model is scoped to it, and
        // LiveData drops the observer once the owner's lifecycle is destroyed.
        welcomeViewModel = ViewModelProvider(owner as ViewModelStoreOwner).get(WelcomeViewModel::class.java)
        welcomeViewModel.welcomeSource.result.observe(owner,
            Observer { p ->
                when (p.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        // A null or empty image URL is treated like an error: the view is hidden
                        // and the host is told to continue.
                        if (p.data?.imageUrl.isNullOrEmpty()) {
                            setVisibility(View.GONE)
                            adCallback?.onStart()
                            return@Observer
                        }
                        adInfo = p.data
                        var imgUrl = adInfo?.imageUrl ?: ""

                        //处理URL参数，根据设备尺寸裁剪
                        if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http")
                            && !imgUrl.contains("?") && !imgUrl.contains("-s")
                            && !imgUrl.endsWith("-listthumb", true) && !imgUrl.endsWith(
                                "-detail",
                                true
                            )
                            && !imgUrl.endsWith(".gif", true)
                        ) {
                            imgUrl = StringBuilder(imgUrl)
                                .append(
                                    "?imageView2/0/h/" + DensityUtil.getScreenSize().y
                                )
                                .toString()
                        }

                        AppLog.warn("welcomeImgStyle", " imgUrl = $imgUrl")
                        val request = ImageRequest.Builder(imgUrl).setPlaceholderId(
                            R.drawable.ad_default_img
                        ).setUseMemoryCache(false).build()
                        // Loading is asynchronous; AdImageLoader receives this view, the owner and
                        // the context, and handles the bitmap.
                        ImageLoaderHolder.instance.loader.loadBitmap(
                            AdImageLoader(this, owner, context),
                            request
                        )
                    }

                    Resource.ResourceStatus.ERROR -> {
                        // Same fallback as a missing URL; other statuses, such as loading, are
                        // ignored.
                        setVisibility(View.GONE)
                        adCallback?.onStart()
                    }

                    else -> {}
                }
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the image and removes the ImageView when the view leaves the window. The field is
        // then null, so later calls through adImageView do nothing.
        adImageView?.let {
            // GC 回收
            it.setImageDrawable(null)
            it.setImageBitmap(null)
            it.background = null
            removeView(it)
        }
        adImageView = null
    }

    companion object {
        @JvmStatic
        fun getAdParams(view: ADWelcomeView): AdRequest = view.adParams
    }
}

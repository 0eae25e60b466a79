/*
 * A right-side panel, hidden from the start, that lists videos through a VideoCategoryAdapter and
 * switches playback to the one tapped. The constructor inflates the layout and attaches the lazily
 * created adapter to its list. A tap on a video other than the current one hides the panel and
 * hands that video to the VideoControl passed to setVideoControl. As a player control component,
 * it marks the current video through setVideoInfo and hides itself whenever onVisibilityChanged is
 * called; the other player callbacks do nothing here.
 */
package com.seldatra.android.vplayer.exo.ui

import Q7.ControlWrapper
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.android.vplayer.exo.R
import com.seldatra.android.vplayer.exo.ui.adapter.VideoCategoryAdapter
import t4.VideoMedia
import v4.ControlComponent
import w4.VideoControl

class VideoCategorySwitchView : FrameLayout, ControlComponent {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Starts hidden, and every visibility change in this class sets GONE again.
        this.visibility = GONE
        LayoutInflater.from(context)
            .inflate(R.layout.idd_vply_right_category_view, this, true)
        // Reading categoryAdapter here works because property initializers run before a secondary
        // constructor body; this first access creates the adapter.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = categoryAdapter
        // A tap on the root layout that no list row consumes dismisses the panel.
        findViewById<ConstraintLayout>(R.id.exoParent).setOnClickListener {
            this.visibility = GONE
        }
    }

    /**
     * Read only when a video is tapped, so it may be set after construction; while it is null, a
     * tap only hides the panel.
     */
    private var videoControl: VideoControl? = null

    private val categoryAdapter: VideoCategoryAdapter by lazy {
        VideoCategoryAdapter().apply {
            this.listener = object : VideoCategoryAdapter.OnCategorySelectedListener {
                override fun onCategorySelected(video: VideoMedia) {
                    this@VideoCategorySwitchView.visibility = GONE
                    videoControl?.playVideo(video)
                }
            }
        }
    }

    fun setVideoControl(videoControl: VideoControl) {
        this.videoControl = videoControl
    }

    override fun attach(wrapper: ControlWrapper) {
    }

    override fun getView(): View {
        return this
    }

    /**
     * Hides the panel for both values of isVisible.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        this.visibility = GONE
    }

    override fun onVisibilityAnimation(isVisible: Boolean, anim: Animation?) {

    }

    override fun onPlayerStateChanged(playState: Int) {

    }

    override fun onProgressUpdate(pos: Int, total: Int) {

    }

    override fun setVideoInfo(videoInfo: VideoMedia) {
        super.setVideoInfo(videoInfo)
        // Lets the adapter highlight the playing video and ignore taps on it.
        categoryAdapter.selectedCategory = videoInfo
    }

    override fun onBufferChanged(percent: Int) {

    }

    override fun onSpeedChanged(speed: Float) {
        super.onSpeedChanged(speed)
    }

}

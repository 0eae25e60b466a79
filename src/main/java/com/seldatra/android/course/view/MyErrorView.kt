/*
 * Error overlay for the video player: it stays hidden until the player reports an error state,
 * then moves to the front and shows a retry button. The button hides the overlay and runs the
 * callback given to setErrorListener, and the idle state hides the overlay again. While shown, it
 * takes taps itself, and dispatchTouchEvent keeps parents from intercepting a touch until the
 * touch moves past the touch slop.
 */
package com.seldatra.android.course.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.widget.FrameLayout
import app.course.quality.QualityActionCallback
import xyz.doikki.videoplayer.controller.IControlComponent as ControlComponent
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.player.BaseVideoView
import com.seldatra.android.course.R
import kotlin.math.abs

class MyErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ControlComponent {
    val layoutId: Int
        get() = R.layout.cos_video_error_view_layout

    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()

    /**
     * Assigned by attach when the player adds this component.
     */
    lateinit var mControlWrapper: ControlWrapper

    /**
     * Null until setErrorListener is called; until then a retry tap only hides the overlay.
     */
    private var errorListener: QualityActionCallback? = null

    fun setErrorListener(errorListener: QualityActionCallback) {
        this.errorListener = errorListener
    }

    init {
        // Starts hidden; only onPlayStateChanged shows it.
        visibility = View.GONE
        val inflater = LayoutInflater.from(context)
        inflater.inflate(layoutId, this, true)

        findViewById<View>(R.id.status_btn).setOnClickListener {
            visibility = View.GONE
            errorListener?.run {
                this.execute()
            }
        }

        // A clickable view consumes the touches it receives, so taps on the overlay do not fall
        // through to the player underneath.
        isClickable = true
    }

    override fun onPlayStateChanged(playState: Int) {
        // -1 出错时显示，0 时隐藏
        if (playState == BaseVideoView.STATE_ERROR) {
            // Moves the overlay to the top of its parent's drawing order, above sibling controls.
            // States other than error and idle leave visibility unchanged.
            bringToFront()
            visibility = View.VISIBLE
        } else if (playState == BaseVideoView.STATE_IDLE) {
            visibility = View.GONE
        }
    }

    /**
     * On down, parents are blocked from intercepting; once the move passes the touch slop on
     * either axis, they may intercept again. With a slop of 24 px, a 30 px drift sideways or
     * vertically releases the gesture. Every event is still passed to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // 并且请求ViewPager不要拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = abs(ev.x - downX)
                val moveY = abs(ev.y - downY)
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                if (moveX > touchSlop) {
                    // 当出现左右的滑动时, 允许父控件拦截事件
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (moveY > ViewConfiguration.get(context).scaledTouchSlop) {
                    // 如果上下滑动应该请求父类拦截事件
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun attach(control: ControlWrapper) {
        mControlWrapper = control
    }

    /**
     * Only onPlayStateChanged drives this view; changes in player mode, controller visibility,
     * progress and lock state are ignored.
     */
    override fun onPlayerStateChanged(playerState: Int) {}
    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    override fun setProgress(duration: Int, position: Int) {
    }

    override fun onLockStateChanged(locked: Boolean) {

    }
}

/*
 * Top bar for fullscreen playback with a back button, a title, up to three icon buttons and a tips
 * area. Its visibility follows the ControlWrapper stored at attach. Player state 11 (marked as
 * fullscreen mode) shows the bar only when the controls are showing and the wrapper does not
 * report portrait. Any other player state, a lock, or one of the listed play states hides it.
 * onVisibilityChanged toggles it only while in fullscreen. The public properties write straight
 * into child views when set, and button slots 0 and 1 are bound through bindButton.
 */
package com.seldatra.android.vplayer.exo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import com.seldatra.android.vplayer.exo.R
import controller.ControlComponent
import controller.ControlWrapper
import com.seldatra.ilisten.base.utils.ActivityUtils

class TRTitleView : FrameLayout, ControlComponent {
    private var controlWrapper: ControlWrapper? = null
    private val viewCache = mutableMapOf<Int, View>()
    private val buttonIds = arrayListOf(R.id.tvBtn1, R.id.tvBtn2, R.id.tvBtn3)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        this.visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.idd_vply_title_view, this, true)
        (findCachedView(R.id.ivBack) as? AppCompatImageView)?.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View?) {
        // Nothing happens when no activity can be found from the context, even in fullscreen.
        ActivityUtils.getActivity(context)?.let { activity ->
            if (controlWrapper?.isFullScreen() == true) {
                controlWrapper?.stopFullScreen()
            }
        }
    }

    private fun bindButton(index: Int, iconId: Int?, onClick: View.OnClickListener?=null) {
        // An index outside 0..2 returns without touching any view.
        val id = buttonIds.getOrNull(index) ?: return
        findViewById<AppCompatImageButton?>(id)?.also { btn ->
            if (iconId == null) {
                btn.visibility = View.GONE
                btn.isEnabled = false
            } else {
                btn.visibility = View.VISIBLE
                btn.setImageResource(iconId)
                btn.isEnabled = true
                btn.setOnClickListener { onClick?.onClick(it) }
            }
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        // Play states not in this list leave the current visibility unchanged.
        when (playState) {
            -1, 0, 1, 2, 5, 8
            -> {
                this.visibility = View.GONE
            }
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
        if (playerState == 11) { //全屏模式
            // Entering fullscreen shows the bar only if the controls are already showing and the
            // wrapper does not report portrait.
            if (controlWrapper?.isShowing() == true && controlWrapper?.isPortrait() == false) {
                visibility = View.VISIBLE
            }
            // Selection follows fullscreen, because a TextView runs a marquee only while it is
            // selected.
            findCachedView(R.id.tvTitle)?.also {
                it.isSelected = true
            }
        } else { //竖屏模式
            visibility = View.GONE
            findCachedView(R.id.tvTitle)?.also {
                it.isSelected = false
            }
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        // Outside fullscreen, the bar keeps whatever visibility the player-state logic set.
        if (controlWrapper?.isFullScreen() != true) { //非全屏禁止隐藏显示
            return
        }

        if (isVisible) {
            // Acts only on a real change, so repeated show or hide calls do not restart the
            // animation.
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
                if (anim != null) {
                    startAnimation(anim)
                }
            }
        } else {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                if (anim != null) {
                    startAnimation(anim)
                }
            }
        }
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }


    override fun onLockStateChanged(isLocked: Boolean) {
        // Unlocking sets the bar visible whatever the fullscreen state.
        this.visibility = if (isLocked) View.GONE else View.VISIBLE
    }

    override fun onProgressUpdate(position: Int, duration: Int) {
    }


    private fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) viewCache[id] = v
        }
        return v
    }

    // setter/getter
    @setparam:DrawableRes
    var backButton: Int = -1
        set(value) {
            field = value
            (findCachedView(R.id.ivBack) as? AppCompatImageView)?.apply {
                setImageResource(value)
            }
        }

    var title: String? = null
        set(value) {
            field = value
            (findCachedView(R.id.tvTitle) as? TextView)?.apply {
                text = value
            }
        }

    var topRightDlnaScreenBtn: Int? = null
        set(value) {
            field = value
            // Slot 0. A null value hides the button.
            bindButton(0, value)
        }

    var topRightShareBtn: Int? = null
        set(value) {
            field = value
            bindButton(1, value)
        }

    var topTipsStatus: Boolean = false
        set(value) {
            // Toggles the tips container that inflateTipsView fills.
            field = value
            (findCachedView(R.id.areaTips) as FrameLayout).visibility = if (value) View.VISIBLE else View.GONE
        }

    fun inflateTipsView(layoutId: Int, render: ((view: View) -> Unit)) {
        // Because attachToRoot is true, inflate returns the areaTips container rather than the new
        // child, so render receives the container. If areaTips is absent, the new view is returned
        // unattached.
        val view = LayoutInflater.from(context).inflate(layoutId, findCachedView(R.id.areaTips) as FrameLayout?, true)
        render(view)
    }
}

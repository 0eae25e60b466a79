/*
 * Replaces the content of the library ErrorView with its own layout and shows it as a clickable
 * overlay when the play state is -1 (marked as a playback error). Reconnect hides the overlay,
 * unlocks and replays through the ControlWrapper stored at attach. The back button leaves
 * fullscreen. It is shown only while the wrapper reports fullscreen, and this is updated both when
 * the error arrives and on player modes 10 and 11.
 */
package com.seldatra.android.vplayer.exo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.seldatra.android.vplayer.exo.R
import controller.ControlWrapper
import com.seldatra.ilisten.base.utils.ActivityUtils
import xyz.doikki.videocontroller.component.ErrorView

class TRErrorView : ErrorView {
    private var controlWrapper: ControlWrapper? = null
    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        // Clears any children the ErrorView constructor added, so only the layout inflated below
        // is shown.
        this.removeAllViews()
        this.visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.idd_vply_error_view, this, true)

        // Looked up with findViewById directly, so this view is not placed in viewCache.
        findViewById<View>(R.id.exo_reconnect)?.setOnClickListener(::onReconnectClick)
        (findCachedView(R.id.btnBack) as? AppCompatImageView)?.setOnClickListener(::onBackClick)

        this.isClickable = true
    }

    private fun onReconnectClick(view: View?) {
        // Hides itself before calling replay(false), so the overlay is gone before any new play
        // state arrives.
        this.visibility = View.GONE
        controlWrapper?.setLocked(false)
        controlWrapper?.replay(false)
    }

    private fun onBackClick( view: View?) {
        // Back acts only in fullscreen. It calls stopFullScreen, then locks portrait if the wrapper
        // reports portrait, all only while the activity is not finishing.
        if (controlWrapper?.isFullScreen() == true) {
            ActivityUtils.getActivity(view?.context)?.also {
                if (!it.isFinishing) {
                    controlWrapper?.stopFullScreen()
                    if (controlWrapper?.isPortrait() == true) {
                        controlWrapper?.lockPortrait()
                    }
                }
            }
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            // 播放出错
            -1 -> {
                this.visibility = View.VISIBLE
                (findCachedView(R.id.btnBack) as? AppCompatImageView)?.apply {
                    this.visibility =
                        if (controlWrapper?.isFullScreen() == true) View.VISIBLE else View.GONE
                }
                // Brought to the front so it covers the other components.
                bringToFront()
            }
            else -> {
                this.visibility = View.GONE
            }
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
        when (playerState) {
            // 进入普通模式
            10 -> {
                (findCachedView(R.id.btnBack) as? AppCompatImageView)?.visibility = View.GONE
            }
            // 进入全屏模式
            11 -> {
                (findCachedView(R.id.btnBack) as? AppCompatImageView)?.visibility = View.VISIBLE
            }
        }
    }

    override fun attach(controlWrapper: ControlWrapper) {
        // Passes the wrapper to the ErrorView base and also keeps it here for the click handlers.
        super.attach(controlWrapper)
        this.controlWrapper = controlWrapper
    }

    /**
     * Caches only non-null results, so an id missing from the layout is searched for again on each
     * call.
     */
    private fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) viewCache[id] = v
        }
        return v
    }
}

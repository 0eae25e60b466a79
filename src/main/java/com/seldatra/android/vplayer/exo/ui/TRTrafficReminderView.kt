/*
 * Overlay made visible by show and dismissed by its play button, with a back button for
 * fullscreen. A caller invokes show with a listener. After the play button is tapped,
 * canPlayByMobile stays true and the listener's onContinue runs; later show calls then only keep
 * the view hidden. Play states 3 and 6 also hide it. It keeps a ControlWrapperImpl because it
 * calls stopFullScreen with the activity.
 */
package com.seldatra.android.vplayer.exo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.seldatra.android.vplayer.exo.R
import controller.ControlComponent
import controller.ControlWrapper
import com.seldatra.ilisten.base.utils.ActivityUtils
import v4.ControlWrapperImpl

class TRTrafficReminderView : FrameLayout, ControlComponent {
    /**
     * Any wrapper that is not a ControlWrapperImpl is stored as null at attach. The back handler
     * then does nothing and show keeps the back button hidden.
     */
    private var controlWrapper: ControlWrapperImpl? = null
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Nothing in this class sets it back to false, so after one tap show keeps returning early
     * until a caller resets it.
     */
    var canPlayByMobile = false
    private var listener: TrafficReminderListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        this.visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.idd_vply_traffic_reminder_view, this, true)
        //继续播放
        (findCachedView(R.id.tvPlay) as? AppCompatTextView)?.setOnClickListener(::onPlayAnywayClick)
        (findCachedView(R.id.btnBack) as? AppCompatImageView)?.setOnClickListener(::onBackClick)

        this.isClickable = true
    }

    private fun onPlayAnywayClick(view: View?) {
        // The flag is set before onContinue, so a show call made from inside the listener already
        // returns early.
        canPlayByMobile = true
        listener?.onContinue()
        this.visibility = View.GONE
    }

    private fun onBackClick(view: View?) {
        if (controlWrapper?.isFullScreen() == true) {
            ActivityUtils.getActivity(view?.context)?.also {
                if (!it.isFinishing) {
                    // Unlike the other overlays, stopFullScreen here receives the activity. The
                    // portrait check below runs even when no activity is found.
                    controlWrapper!!.stopFullScreen(it)
                }
            }
            if (controlWrapper?.isPortrait() == true) {
                controlWrapper?.lockPortrait()
            }
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            // Other play states leave the view as it is. Only show makes it visible.
            3, 6
            -> {
                this.visibility = View.GONE
            }
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {

    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {

    }

    private fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) viewCache[id] = v
        }
        return v
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper as? ControlWrapperImpl
    }

    override fun getView(): View {
        return this
    }

    override fun onLockStateChanged(isLocked: Boolean) {

    }

    override fun onProgressUpdate(position: Int, duration: Int) {

    }

    fun show(listener: TrafficReminderListener?) {
        if (canPlayByMobile) {
            this.visibility = View.GONE
            return
        }
        // Each show replaces the stored listener, so only the latest one receives onContinue.
        this.listener = listener
        this.visibility = View.VISIBLE
        (findCachedView(R.id.btnBack) as? AppCompatImageView)?.apply {
            // The back button is visible only when the wrapper reports fullscreen at the time show
            // is called.
            this.visibility = if (controlWrapper?.isFullScreen() == true) View.VISIBLE else View.GONE
        }
        bringToFront()
    }

    interface TrafficReminderListener {
        fun onContinue()
    }
}

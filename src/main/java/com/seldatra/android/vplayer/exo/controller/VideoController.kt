/*
 * Extends the standard video controller with its own layout and a ControlWrapperImpl built from
 * the player plus a fixed width and height. setMediaPlayer builds the wrapper and passes it to
 * each registered component, and controlWrapper exposes it.
 */
package com.seldatra.android.vplayer.exo.controller

import Q7.a_2
import Q7.d_2
import Q7.e
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.seldatra.android.vplayer.exo.R
import player.ControlWrapperImpl
import xyz.doikki.videocontroller.StandardVideoController

class VideoController : StandardVideoController, d_2 {

    /***### Fields ###***/

    var fixedWidth = 3
    var fixedHeight = -1

    val controlWrapper: a_2? get() = a

    /***### Constructors ###***/

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.idd_vply_standard_controller_layout
    }

    override fun setMediaPlayer(mediaPlayer: e) {
        super.setMediaPlayer(mediaPlayer)
        // The fixed size is read at this point, so setFixedSize must be called before
        // setMediaPlayer to reach this wrapper.
        this.a = ControlWrapperImpl(mediaPlayer, this, fixedWidth, fixedHeight)

        // 如果控件设置MediaPlayerControl，让他们持有ControlWrapper
        for (component in l.keys) {
            component.l(a)
        }
        Log.d("VIDEO", "VideoController, ----setMediaPlayer----")
    }

    override fun x(playState: Int) {
        super.x(playState)
        Log.d("VIDEO", "VideoController, playState = $playState")
    }

    /**
     * Returns true only when a.i() holds, after first calling a.m(b).
     */
    override fun F(): Boolean {
        if (a.i()) {
            a.m(b)
            return true
        }
        return false
    }

    /**
     * Returns this for chaining, e.g. VideoController(ctx).setFixedSize(640, 360) before the
     * player is attached.
     */
    fun setFixedSize(width: Int, height: Int): VideoController {
        fixedWidth = width
        fixedHeight = height
        return this
    }
}

/*
 * A BridgeWebView whose own touch handling is disabled: onTouchEvent always returns false without
 * calling super, so touches are not consumed here and pass back up to the parent views.
 */
package com.seldatra.ilisten.story.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.seldatra.android.browser.core.BridgeWebView

class MyWebView : BridgeWebView {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}

/*
 * Top bar for the video player that inflates its layout once in init and offers setters for the
 * back-button listener and the title text.
 */
package com.seldatra.android.vplayer.exo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

class TopControlView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    attributeSet: AttributeSet
) : FrameLayout(context, null, defStyleAttr) {

    private var layoutId = R.layout.exo_top_control_view

    init {
        // Inflate the layout
        val inflater = LayoutInflater.from(context)
        // The layout is inflated with the id held at construction, and setControllerLayoutId later
        // only changes the stored value without inflating again.
        inflater.inflate(layoutId, this)
        // The bar takes focus only when none of its child views wants it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    fun getControllerLayoutId(): Int {
        return layoutId
    }

    fun setBackListener(listener: OnClickListener) {
        // The inflated layout must contain btn_back, otherwise findViewById returns null and this
        // call fails.
        findViewById<AppCompatImageView>(R.id.btn_back).setOnClickListener(listener);
    }

    fun setControllerLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    fun setTitle(title: String) {
        // The inflated layout must contain txt_title for this lookup to succeed.
        findViewById<AppCompatTextView>(R.id.txt_title).text = title
    }
}

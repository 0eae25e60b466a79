/*
 * SquareItemAdapter for horizontally sliding modules that inflates the horizontal-slide item
 * layout at every position.
 */
package com.seldatra.android.ilisten.panel.adapter

import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.ui.ClickListener
import vo.SquareVO

class HorizontalSlideAdapter(listener: ClickListener) : SquareItemAdapter<SquareVO>(listener) {

    override fun getLayoutRes(position: Int): Int {
        return R.layout.panel_horizontal_slide_item
    }
}

/*
 * Shows square items with the video card layout at every position and keeps all SquareItemAdapter
 * binding and click handling.
 */
package com.seldatra.android.ilisten.panel.adapter

import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.ui.ClickListener
import vo.SquareVO

/**
 * Generic over any SquareVO subtype, so callers fix the item type, for example SquareVO in the
 * video slide holder.
 */
class RectVideoItemAdapter<T : SquareVO> (
    listener: ClickListener
):SquareItemAdapter<T>(listener) {

    override fun getLayoutRes(position: Int): Int {
        return  R.layout.panel_item_square_video
    }
}

/*
 * Binds square items exactly as SquareItemAdapter does, but inflates the masked square layout at
 * every position.
 */
package com.seldatra.android.ilisten.panel.adapter

import com.seldatra.android.ilisten.panel.R
import com.seldatra.android.ilisten.panel.ui.ClickListener
import vo.SquareVO

class SquareFavoriteItemAdapter(
    listener: ClickListener
)  :SquareItemAdapter<SquareVO>(listener) {

    /**
     * The position is ignored, so every row uses the mask layout.
     */
    override fun getLayoutRes(position: Int): Int {
       return  R.layout.panel_item_square_mask
    }
}

/*
 * Holder for ModuleVO rows whose bindItem does nothing, so the row shows its layout as inflated.
 */
package com.seldatra.android.ilisten.panel.adapter

import android.view.View
import model.ModuleVO

class DivisionVH(itemView: View) : BaseVH<ModuleVO>(itemView) {
    override fun bindItem(item: ModuleVO) {

    }
}

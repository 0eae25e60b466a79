/*
 * Forwards a possibly null selection to the slip-icon update unchanged.
 */
package com.seldatra.ilisten.mine.ui.fragment

internal fun ProfileFragment.updateSlipIcon(selection: Int?) {
    updateSlipIconAccess(this, selection)
}

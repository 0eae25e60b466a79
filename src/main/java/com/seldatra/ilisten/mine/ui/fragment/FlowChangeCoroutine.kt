/*
 * Triggers a view-model profile refresh tagged with the source "prfFlwChg".
 */
package com.seldatra.ilisten.mine.ui.fragment

internal fun ProfileFragment.refreshAfterFlowChange() {
    getViewModelAccess(this).refreshProfile(from = "prfFlwChg")
}

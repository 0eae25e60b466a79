/*
 * Hands the resource's Boolean pair to the follow-state update, whatever its status.
 */
package com.seldatra.ilisten.mine.ui.fragment

import app.repository.Resource

internal fun ProfileFragment.collectFlags(res: Resource<Pair<Boolean, Boolean>>) {
    applyFollowStateAccess(this, res.data)
}

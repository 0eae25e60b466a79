/*
 * Creates a FollowFragment subclass whose arguments bundle carries the given user id and the
 * follower type value.
 */
package com.seldatra.ilisten.mine.ui.fragment

import android.os.Bundle
import follow.FollowType

class FollowerFragment : FollowFragment() {
    companion object {
        fun newInstance(userId: String): FollowerFragment {
            val fragment = FollowerFragment()

            val mBundle = Bundle()
            mBundle.putString("user_id", userId)
            // Stored as the enum's int value, not the enum itself.
            mBundle.putInt("type", FollowType.FOLLOWER.value)
            fragment.arguments = mBundle

            return fragment
        }
    }
}

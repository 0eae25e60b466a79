/*
 * Keeps the first fragment in the list and removes each later one from ProfileFragment's child
 * fragments, one transaction each.
 */
package com.seldatra.ilisten.mine.ui.fragment

import androidx.fragment.app.Fragment

@Suppress("DEPRECATION")
private fun ProfileFragment.removeExtraFragments(existing: List<Fragment>) {
    existing.forEachIndexed { index, frag ->
        if (index > 0) {
            childFragmentManager.beginTransaction().apply {
                remove(frag)
                // This commit still goes through after state has been saved; an empty or one-item
                // list commits nothing.
                commitAllowingStateLoss()
            }
        }
    }
}

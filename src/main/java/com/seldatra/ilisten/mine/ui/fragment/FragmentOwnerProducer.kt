/*
 * Wraps a fixed fragment as a producer that returns that same instance on every call.
 */
package com.seldatra.ilisten.mine.ui.fragment

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}

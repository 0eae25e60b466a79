/*
 * A function object that always returns the fragment it was constructed with.
 */
package com.seldatra.ilisten.mine.ui.fragment

import androidx.fragment.app.Fragment

/**
 * 返回传入的 Fragment
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}

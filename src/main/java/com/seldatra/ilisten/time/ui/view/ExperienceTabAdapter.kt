/*
 * Supplies the three fragment pages for the dialog's pager, one per tab, creating each fragment
 * only when its page is needed.
 */
package com.seldatra.ilisten.time.ui.view

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seldatra.ilisten.time.ui.AddAimFragment
import com.seldatra.ilisten.time.ui.AddExperienceFragment
import com.seldatra.ilisten.time.ui.RecordFragment

class ExperienceTabAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return 3
    }

    /**
     * Positions follow the tab order; any position other than 0 or 1 gets RecordFragment, and the
     * item count of 3 limits that to position 2.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AddExperienceFragment()
            1 -> AddAimFragment()
            else -> RecordFragment.create()
        }
    }

}

/*
 * Supplies tab titles for a TabLayoutMediator: position 0 gets mine_auth_story, 1 gets
 * mine_auth_video, and any other position keeps its default text.
 */
package app.mine.account

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.mine.R

object AuthTabStrategy : TabLayoutMediator.TabConfigurationStrategy{
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when(position){
            0 -> tab.setText(R.string.mine_auth_story)
            1 -> tab.setText(R.string.mine_auth_video)
        }
    }
}

/*
 * Labels tabs through TabLayoutMediator: position 0 gets mine_title_audio, 1 gets
 * mine_title_video, and higher positions receive no text.
 */
package app.mine.account

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.mine.R

object HistoryTabStrategy : TabLayoutMediator.TabConfigurationStrategy{
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when(position){
            0 -> tab.setText(R.string.mine_title_audio)
            1 -> tab.setText(R.string.mine_title_video)
        }
    }
}

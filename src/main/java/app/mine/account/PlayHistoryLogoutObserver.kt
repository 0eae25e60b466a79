/*
 * Watches user-change events; on logout it moves the play-history activity's ViewPager2 back to
 * its first page.
 */
package app.mine.account

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.account.model.AccountEvent
import app.event.UserChangeEvent
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.PlayHistoryActivity

class PlayHistoryLogoutObserver(private val activity: PlayHistoryActivity) : Observer<UserChangeEvent> {

    override fun onChanged(event: UserChangeEvent) {
        // Every other AccountEvent action falls into the empty else branch and changes nothing.
        when (event.action) {
            AccountEvent.LOGOUT -> {
                // Passing false jumps straight to the page with no smooth scroll.
                activity.findViewById<ViewPager2>(R.id.mViewPager2).setCurrentItem(0, false)
            }
            else -> {}
        }
    }
}

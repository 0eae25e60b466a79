/*
 * Snaps the activity's mViewPager2 to page 0, without animation, when a user-change event reports
 * LOGOUT; other actions do nothing, and values that are not UserChangeEvent make the cast throw.
 */
package app.mine.account

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.account.model.AccountEvent
import app.event.UserChangeEvent
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.NewFavoriteActivity

class FavoriteLogoutObserver<T> internal constructor(private val activity: NewFavoriteActivity) : Observer<T>{
    override fun onChanged(value : T) {
        val event = value as UserChangeEvent
        if(event.action == AccountEvent.LOGOUT){
            //跳至第一页(音频)
            activity.findViewById<ViewPager2>(R.id.mViewPager2).setCurrentItem(0, false)
        }
    }
}

/*
 * Click listener that finishes NewFavoriteActivity when tapped, ignoring which view fired it.
 */
package app.mine.account

import android.view.View
import com.seldatra.ilisten.mine.ui.NewFavoriteActivity

class NewFavoriteCloseListener(private val activity: NewFavoriteActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        this.activity.finish()
    }
}

/*
 * Closes the UserCenterActivity it was built with each time the attached view is clicked.
 */
package app.mine.account

import android.view.View
import com.seldatra.ilisten.mine.ui.UserCenterActivity

internal class FinishOnClickListener(private val activity: UserCenterActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}

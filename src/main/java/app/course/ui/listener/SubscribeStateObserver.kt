/*
 * Applies the result of a subscribe request. Each value is a Triple of a status, a numeric code
 * and a message. SUCCESS re-enables the subscribe view and favoriteBtn. FAILED and ERROR also
 * reverse the subscribe state and may open login. Any other status returns early without a toast.
 */
package app.course.ui.listener

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.repository.Resource
import app.ui.toast.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.course.R
import com.seldatra.android.course.ui.VideoCourseDetailActivity

internal class SubscribeStateObserver<T>(private val activity: VideoCourseDetailActivity) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        t as Triple<*, *, *>
        when ((t.first as Resource.ResourceStatus)) {
            Resource.ResourceStatus.SUCCESS -> {
                activity.findViewById<LinearLayout>(R.id.mSubscribeView)?.also{
                    it.isEnabled = true
                }
                activity.favoriteBtn?.also{
                    it.isEnabled = true
                }
            }
            Resource.ResourceStatus.FAILED, Resource.ResourceStatus.ERROR -> {
                // Only code -11 opens the /mine/login route with loginAction "favorite". The code
                // is read as a Number, so any numeric type compares.
                if ((t.second as Number).toInt() == -11) {
                    ARouter.getInstance().build("/mine/login")
                        .withString("loginAction", "favorite")
                        .navigation(activity);
                }

                // The subscribe state is set to the opposite of the icon's current selection,
                // which reverses what the icon shows.
                activity.findViewById<ImageView>(R.id.mSubscribeIv).also{
                    activity.updateSubscribeState(!it.isSelected)
                }
                activity.findViewById<LinearLayout>(R.id.mSubscribeView).also {
                    it.isEnabled = true
                }
                activity.favoriteBtn?.also{
                    it.isEnabled = true
                }
            }
            else -> return
        }
        // Reached only by SUCCESS, FAILED and ERROR. The third element is the toast text and may
        // be null.
        ToastUtils.show((t.third as CharSequence?))
    }
}

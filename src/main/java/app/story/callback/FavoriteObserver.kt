/*
 * Handles the result of a favorite request on the playing screen. The value is a Triple of status,
 * numeric code and message. Success re-enables the favorite icon. Error or failure flips the
 * favorite state back, re-enables the icon and, for code -11, opens login.
 */
package app.story.callback

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.repository.Resource
import app.ui.toast.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.PlayingActivity

/**
 * 喜欢监听者
 */
class FavoriteObserver<T>(private val activity: PlayingActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // The cast throws if the value is not a Triple.
        val resultLiveData = value as Triple<*, *, *>
        when (resultLiveData.first as Resource.ResourceStatus) {
            // Loading returns early, so no toast is shown and the icon stays disabled.
            Resource.ResourceStatus.LOADING -> return
            Resource.ResourceStatus.SUCCESS -> {
                activity.findViewById<AppCompatImageView>(R.id.sty_favorite).isEnabled = true
            }
            Resource.ResourceStatus.ERROR, Resource.ResourceStatus.FAILED -> {
                // 未登录时跳转登录
                if ((resultLiveData.second as Number).toInt() == -11) {
                    ARouter.getInstance().build("/mine/login")
                        .withString("loginAction", "favorite").navigation(activity)
                }

                // The favorite is set to the opposite of the icon's current selected state.
                activity.setFavorite(!activity.findViewById<AppCompatImageView>(R.id.sty_favorite).isSelected)
                activity.findViewById<AppCompatImageView>(R.id.sty_favorite).isEnabled = true
            }
        }
        // Success, error and failure all show the third element, which may be null.
        ToastUtils.show(resultLiveData.third as CharSequence?)
    }
}

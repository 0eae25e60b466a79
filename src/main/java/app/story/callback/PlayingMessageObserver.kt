/*
 * Turns player messages, a Pair of numeric code and text, into play-state updates and toasts.
 */
package app.story.callback

import androidx.lifecycle.Observer
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.story.ui.PlayingActivity

/**
 * 播放器流程提示
 */
class PlayingMessageObserver<T>(private val activity: PlayingActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val event = value as Pair<*, *>
        // Code -102 marks playing and 0 marks stopped. Any other code leaves the state unchanged.
        if ((event.first as Number).toInt() == -102) {
            activity.updatePlayState(true)
        } else if ((event.first as Number).toInt() == 0) {
            activity.updatePlayState(false)
        }
        (event.second as CharSequence?)?.let {
            // Null or empty text shows no toast.
            if (it.isNotEmpty()) {
                ToastUtils.show(it)
            }
        }
    }
}

/*
 * When the emitted Boolean is true, routes to the activity's redirect path (default /story/player)
 * with from and hasFinish extras and no transition animation. In every case the activity then
 * finishes.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.ui.PreparePlayActivity

class PreparePlayFinishObserver(val activity: PreparePlayActivity) : Observer<Any> {
    override fun onChanged(t: Any) {
        if (t as Boolean) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build(activity.redirect ?: "/story/player")
                .withString("from", activity.from)
                .withBoolean("hasFinish", activity.finishRequested)
                .withTransition(0, 0)
                .navigation(activity)
        }
        activity.finish()
    }
}

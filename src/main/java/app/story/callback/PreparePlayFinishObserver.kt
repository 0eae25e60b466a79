package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.ui.PreparePlayActivity

class PreparePlayFinishObserver(val activity: PreparePlayActivity) : Observer<Any> {
    override fun onChanged(t: Any) {
        // A non-Boolean value fails the cast. If redirectPath is null, it goes to "/story/player".
        if (t as Boolean) {
            g.c.a.a.d.a.b().a(activity.redirectPath ?: "/story/player")
                .withString("from", activity.source)
                .withBoolean("hasFinish", activity.finishRequested)
                .withTransition(0, 0)
                .navigation(activity)
        }
        // Runs in every case, including when nothing was opened.
        activity.finish()
    }
}

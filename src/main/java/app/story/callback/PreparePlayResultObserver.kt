/*
 * Handles the play-progress result. A non-null success schedules PreparePlayRunnable after 500 ms,
 * while null data, an error or a failure calls showNetworkError, and loading is ignored.
 */
package app.story.callback

import android.os.Handler
import androidx.lifecycle.Observer
import app.repository.Resource
import app.story.model.PlayProgress
import com.seldatra.ilisten.story.ui.PreparePlayActivity

class PreparePlayResultObserver(val activity: PreparePlayActivity) : Observer<Any> {
    override fun onChanged(t: Any) {
        val res = t as Resource<*>
        when(res.status) {
            Resource.ResourceStatus.LOADING -> {
            }
            Resource.ResourceStatus.SUCCESS -> {
                val result = res.data as PlayProgress?
                if (result != null) {
                    // Handler() with no argument binds to the calling thread's looper, so this
                    // must run on a looper thread; the runnable receives this observer to reach
                    // the activity.
                    Handler().postDelayed(PreparePlayRunnable(result, this), 500)
                } else {
                    activity.showNetworkError()
                }
            }
            Resource.ResourceStatus.ERROR, Resource.ResourceStatus.FAILED -> {
                activity.showNetworkError()
            }
        }
    }
}

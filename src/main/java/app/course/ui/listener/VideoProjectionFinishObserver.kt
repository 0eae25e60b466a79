/*
 * Observer that finishes the projection activity whenever it receives a Boolean or null value.
 */
package app.course.ui.listener

import androidx.lifecycle.Observer
import com.seldatra.android.course.ui.VideoProjectionActivity

class VideoProjectionFinishObserver(private val activity: VideoProjectionActivity) :
    Observer<Any> {
    override fun onChanged(t: Any?) {
        // The cast only checks the type, and its value is ignored; a non-Boolean value throws
        // ClassCastException before finish().
        t as Boolean?
        activity.finish()
    }
}

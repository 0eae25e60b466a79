/*
 * Starts course playback from a fetched play progress. Success with data plays the given chapter
 * at the saved position, while success without data, error or failure show the activity's course
 * failure state.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.ui.StoryCourseDetailActivity
import app.player.playback.PlayerManager
import app.repository.Resource
import app.repository.Resource.ResourceStatus
import app.story.model.PlayProgress

class CoursePlayObserver(val activity: StoryCourseDetailActivity) : Observer<Resource<PlayProgress>> {
    override fun onChanged(response: Resource<PlayProgress>) {
        when (response.status) {
            ResourceStatus.SUCCESS -> {
                val data = response.data
                if (data != null) {
                    PlayerManager.playChapter(data.storyId, data.chapterId, data.position, false)
                } else {
                    StoryCourseDetailActivity.showCourseInfoFailed(activity)
                }
            }

            ResourceStatus.ERROR, ResourceStatus.FAILED -> {
                StoryCourseDetailActivity.showCourseInfoFailed(activity)
            }
            else -> Unit
        }
    }
}

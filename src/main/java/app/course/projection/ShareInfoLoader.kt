/*
 * Builds share details for the view model's current video from its locally stored record and
 * publishes them as a one-shot event. The result goes into a reference the caller also holds, so
 * the caller sees the same value that was posted.
 */
package app.course.projection

import app.player.config.CourseInfo
import app.viewmodel.transform.SingleEvent
import com.seldatra.android.course.repo.CourseRepo
import com.seldatra.android.course.viewmodel.VideoCourseInfoVM
import kotlin.jvm.internal.Ref

class ShareInfoLoader(
    private val viewModel: VideoCourseInfoVM,
    private val shareInfo: Ref.ObjectRef<CourseInfo?>
) {
    suspend fun load() {
        val videoId = viewModel.videoId.value
        if (videoId != null) {
            // If the video id is set but no local record exists, the reference is set to null.
            shareInfo.element =
                CourseRepo.getLocalVideo(videoId)?.run {
                    CourseInfo().apply {
                        this.videoId = this@run.videoId
                        cover = this@run.cover
                        name = this@run.name
                        desc = this@run.desc
                        htmlIntroUrl = this@run.htmlIntroUrl
                        videoPlayUrlHtml = this@run.videoPlayUrlHtml
                    }
                }
        }
        // Posted as a SingleEvent. When videoId is null, shareInfo keeps whatever it already held.
        viewModel.shareResult.value = SingleEvent(shareInfo.element)
    }
}

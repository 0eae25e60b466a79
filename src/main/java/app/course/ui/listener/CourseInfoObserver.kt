/*
 * On each successful player-state resource, fills the info fragment with the media's introduction.
 * It shows a web page when an intro URL is present and native views otherwise.
 */
package app.course.ui.listener

import androidx.lifecycle.Observer
import app.repository.Resource
import app.player.config.PlayerState
import com.seldatra.android.course.ui.VideoCourseDetailInfoFragment

// 课程详情
class CourseInfoObserver<T>(private val fragment: VideoCourseDetailInfoFragment) :
    Observer<T> {
    override fun onChanged(t: T) {
        t as Resource<PlayerState>
        if (t.status == Resource.ResourceStatus.SUCCESS) {
            fragment.run {
                t.data?.apply {
                    val media = this.media
                    // The content is built only while contentView is still null, so later
                    // successful emissions don't show the introduction again. With no media,
                    // nothing is built.
                    if (media != null && contentView == null) {
                        val contentUrl = media.htmlIntroUrl
                        if (contentUrl.isNullOrEmpty().not()) {
                            showH5Info(media)
                        } else {
                            showNativeInfo(media)
                        }
                    }
                }
            }
        }
    }
}

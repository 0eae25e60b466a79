/*
 * Shows a course's introduction once, from the first successful play-page resource that carries a
 * story: an H5 page when the story has an intro URL, and the fragment's native detail view
 * otherwise.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.ui.StoryCourseDetailInfoFragment
import app.story.model.PlayPageData
import app.repository.Resource
import app.repository.Resource.ResourceStatus

class CourseInfoObserver(val fragment: StoryCourseDetailInfoFragment) : Observer<Resource<PlayPageData>> {
    override fun onChanged(t: Resource<PlayPageData>) {
        when (t.status) {
            ResourceStatus.SUCCESS -> {
                val data = t.data ?: return
                val story = data.story ?: return
                // A non-null infoView means the intro is already built, so later emissions are
                // skipped.
                if (fragment.infoView != null) return

                if (!story.htmlIntroUrl.isNullOrEmpty()) {
                    fragment.showH5Info(story)
                } else {
                    fragment.showDetailInfo(story)
                }
            }

            else -> {}
        }
    }
}

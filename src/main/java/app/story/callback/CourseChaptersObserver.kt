/*
 * Hands the chapter items of a successful play-page resource to a course chapter fragment's
 * adapter; any other status, missing data or an empty item list leaves the adapter as it is.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.ui.StoryCourseDetailChaptersFragment
import app.story.model.PlayPageData
import app.repository.Resource
import app.repository.Resource.ResourceStatus

class CourseChaptersObserver(val fragment: StoryCourseDetailChaptersFragment) : Observer<Resource<PlayPageData>> {
    override fun onChanged(t: Resource<PlayPageData>) {
        when (t.status) {
            ResourceStatus.SUCCESS -> {
                val chapters = t.data?.items ?: return
                fragment.chapterAdapter.let {
                    if (chapters.isNotEmpty()) {
                        it.updateData(chapters)
                    }
                }
            }

            else -> {}
        }
    }
}

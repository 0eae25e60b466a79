/*
 * Pushes the programs of each successful player-state resource into the chapters fragment's
 * adapter. Any other status leaves the list unchanged.
 */
package app.course.ui.listener

import androidx.lifecycle.Observer
import app.repository.Resource
import app.player.config.PlayerState
import com.seldatra.android.course.ui.VideoCourseDetailChaptersFragment

// 分集列表
class ChaptersObserver<T>(private val fragment: VideoCourseDetailChaptersFragment) :
    Observer<T> {
    override fun onChanged(t: T) {
        t as Resource<PlayerState>
        if (t.status == Resource.ResourceStatus.SUCCESS) {
            fragment.run {
                t.data?.apply {
                    val programs = this.programs
                    // A null program list skips the refresh, so the previous chapters stay shown.
                    programs?.let {
                        chapterAdapter.refreshItems(programs)
                    }
                }
            }
        }
    }
}

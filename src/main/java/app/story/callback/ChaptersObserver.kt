/*
 * Refreshes a chapter list fragment from a chapters resource: on success or error, non-empty data
 * replaces the adapter's list in place, the playing index is recomputed against it, and then the
 * list is redrawn.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.ui.DetailChaptersFragment
import app.repository.Resource
import app.repository.Resource.ResourceStatus
import app.story.model.ChapterRecord

class ChaptersObserver(val fragment: DetailChaptersFragment) : Observer<Resource<List<ChapterRecord>>> {
    override fun onChanged(t: Resource<List<ChapterRecord>>) {
        when (t.status) {
            ResourceStatus.SUCCESS, ResourceStatus.ERROR -> {
                // Null or empty data keeps the list already shown, whatever the status.
                val chapters = t.data ?: return
                fragment.chapterAdapter.let { adapter ->
                    if (chapters.isNotEmpty()) {
                        val all = adapter.chapters
                        all.clear()
                        all.addAll(chapters)
                        adapter.updatePlayingIndex()
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            else -> {}
        }
    }
}

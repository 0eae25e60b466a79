/*
 * Feeds each emitted story id into the fragment's chapterVM.storyIdInput, and the emitted value
 * must be a non-null String.
 */
package app.story.callback

import androidx.lifecycle.Observer
import com.seldatra.ilisten.story.ui.DetailChaptersFragment

class ChapterTitleObserver(val fragment: DetailChaptersFragment) : Observer<Any> {

    override fun onChanged(it: Any?) {
        val storyId: String = it as String
        fragment.chapterVM.storyIdInput.value = storyId
    }
}

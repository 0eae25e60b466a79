/*
 * Fills the search screen's hot key list from a loaded chapter index. Its entries replace the
 * activity's hotKeys and a page of them goes to the adapter, while an empty or failed load hides
 * the section and loading states change nothing.
 */
package app.story.callback

import androidx.lifecycle.Observer
import app.repository.Resource
import app.repository.Resource.ResourceStatus as Status
import app.story.model.ChapterIndex
import com.seldatra.ilisten.story.ui.SearchAudioActivity

class SearchAudioHotKeysObserver(private val activity: SearchAudioActivity) : Observer<Resource<ChapterIndex?>> {

    override fun onChanged(it: Resource<ChapterIndex?>) {
        when (it.status) {
            Status.SUCCESS -> {
                if (it.data?.entries.isNullOrEmpty()) {
                    activity.setHotKeyVisible(false)
                } else {
                    if (it.data?.entries.orEmpty().isNotEmpty()) {
                        if (activity.hotKeys.isNotEmpty()) activity.hotKeys.clear()
                        activity.hotKeys.addAll(it.data?.entries!!)
                    }
                    val hotKeyList = activity.hotKeys
                    // With more keys than a page, a shuffled copy supplies a random page: 12 keys
                    // and a page size of 8 show 8 random keys, and hotKeys keeps its order.
                    if (hotKeyList.size > activity.defaultPageSize) {
                        activity.hotKeyAdapter.setItems(hotKeyList.shuffled().subList(0, activity.defaultPageSize))
                    } else {
                        activity.hotKeyAdapter.setItems(hotKeyList)
                    }
                    activity.setHotKeyVisible(true)
                }
            }

            Status.ERROR -> activity.setHotKeyVisible(false)

            else -> Unit
        }
    }
}

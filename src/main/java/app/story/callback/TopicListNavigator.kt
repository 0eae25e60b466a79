/*
 * Hands each ad message path to the app service's toast for the topic list; nothing happens when
 * appService is null.
 */
package app.story.callback

import ad.listener.AdEventListener
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.ui.TopicListActivity

class TopicListNavigator(private val activity: TopicListActivity) : AdEventListener() {

    override fun onMessage(path: String) {
        StoryRepo.appService?.showToast(activity, path, null)
    }
}

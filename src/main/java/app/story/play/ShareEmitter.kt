/*
 * Looks up the playing story and publishes its detail metadata as a one-shot share event.
 */
package app.story.play

import app.story.model.StoryMeta
import app.viewmodel.transform.SingleEvent
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.viewmodel.PlayingVM

class ShareEmitter(private val vm: PlayingVM) {
    suspend fun share() {
        val storyId = vm.storyId.value
        val vo: StoryMeta? = if (storyId != null) {
            val sty = StoryRepo.getStory(storyId)
            sty?.toDetailVO()
        } else null
        // An event is posted even when there is no story id or no story is found, carrying null.
        vm.shareEvent.value = SingleEvent(vo)
    }
}

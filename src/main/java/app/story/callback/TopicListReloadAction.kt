package app.story.callback

import app.loading.LoadingTask
import com.seldatra.ilisten.story.ui.TopicListActivity

class TopicListReloadAction(private val activity: TopicListActivity) : LoadingTask() {

    override fun execute() {
        // topicParm is reset before it reaches the view model, so the reload does not reuse its
        // earlier state.
        activity.topicParm.reset()
        activity.topicListViewModel.setTopicParam(activity.topicParm)
    }
}

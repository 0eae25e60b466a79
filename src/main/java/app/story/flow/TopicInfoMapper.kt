/*
 * Turns a topic reply into share info by copying the topic's icon, name and description into url,
 * name and icon. A null reply maps to null.
 */
package app.story.flow

import app.story.model.ShareInfo
import com.seldatra.ilisten.story.repo.api.result.TopicInfoResult

object TopicInfoMapper : ((TopicInfoResult?) -> ShareInfo?) {
    override fun invoke(data: TopicInfoResult?): ShareInfo? {
        return data?.let {
            ShareInfo().apply {
                it.data?.topic_id
                this.url = it.data?.topic_icon
                this.name = it.data?.topic_name
                this.icon = it.data?.topic_desc
            }
        }
    }
}

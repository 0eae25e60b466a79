/*
 * Copies a topic result's id, icon, name and description into a new TopicInfo; invoke just calls
 * map.
 */
package com.seldatra.ilisten.story.repo

import app.module.story.data.model.TopicInfo
import com.seldatra.ilisten.story.repo.api.result.TopicInfoResult

object TopicInfoMapper : (TopicInfoResult?) -> TopicInfo? {
    fun map(result: TopicInfoResult?): TopicInfo? {
        // A null result yields null, but null data still yields a TopicInfo with all four fields
        // null.
        val topic = result?.let {
            val info = TopicInfo()
            info.id = it.data?.topic_id
            info.icon = it.data?.topic_icon
            info.name = it.data?.topic_name
            info.desc = it.data?.topic_desc
            info
        }
        return topic
    }

    override fun invoke(p1: TopicInfoResult?): TopicInfo? {
        return map(p1)
    }
}

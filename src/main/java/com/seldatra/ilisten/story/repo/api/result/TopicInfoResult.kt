/*
 * Holds a topic response as nullable strings under an optional data object, each null until
 * assigned.
 */
package com.seldatra.ilisten.story.repo.api.result

class TopicInfoResult {
    var data: DataBean? = null

    class DataBean {
        var topic_id: String? = null
        var topic_name: String? = null
        var topic_icon: String? = null
        var topic_intro: String? = null
        var topic_desc: String? = null
        var topic_bg_pic: String? = null
    }
}

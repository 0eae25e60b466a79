/*
 * Models a list of notifications. Each has an id, a type, a notify time and a body carrying
 * optional audio, member, video and token fields.
 */
package com.seldatra.ilisten.mine.repo.api.result

class GetMessageListBean {
    var data: List<DataBean>? = null

    class DataBean {
        var body: BodyBean? = null
        var id: String? = null
        var notify_time = 0
        var type: String? = null

        class BodyBean {
            var audio_id  = 0
            var new_user_token: String? = null
            /**
             * Reuses MemberInfoResult's profile shape, so edits there change how this field is
             * filled.
             */
            var member: MemberInfoResult.DataBean? = null
            var member_id = 0
            var video_id: String? = null
        }
    }
}

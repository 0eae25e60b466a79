/*
 * Holds one audio entry in snake_case fields; strings default to null, numbers to zero and the
 * flag to false.
 */
package com.seldatra.ilisten.story.repo.api.result

class AudioBean {
    var id: String? = null
    var audio_name: String? = null
    var vip_is_free: Boolean = false
    var audio_icon_original: String? = null
    var audio_intro: String? = null
    var audio_id: Int = 0
    var chapter_count: Int = 0
}

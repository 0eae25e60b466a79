/*
 * Holds one listening-history entry's audio and chapter IDs and two timestamps, all nullable.
 */
package com.seldatra.ilisten.mine.repo.api.result

/**
 * 收听记录，记录章节信息和收听时间
 */
class AudioRecordBean {

    var audio_id: String? = null
    var chapter_id: String? = null

    /**
     * 上次更新听到
     */
    var last_update_time: Long? = null
    var at_time: Long? = null
}

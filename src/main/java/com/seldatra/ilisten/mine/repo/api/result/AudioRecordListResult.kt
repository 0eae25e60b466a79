/*
 * Wraps a list of listening records under data; both data and list may be null.
 */
package com.seldatra.ilisten.mine.repo.api.result

/**
 * 收听记录列表
 */
class AudioRecordListResult {
    var data: DataBean? = null

    class DataBean {
        var list: List<AudioRecordBean>? = null
    }
}

/*
 * Holds a parsed history audio list response: a data object with a page value and a list of
 * AudioResult, built from JSON by from.
 */
package com.seldatra.ilisten.mine.repo.api.result

import app.common.util.JsonUtils

class HistoryAudioListResult {
    var data: DataBean? = null

    class DataBean {
        var page: String? = null
        var list: MutableList<AudioResult>? = null
    }

    companion object {
        fun from(json: String): HistoryAudioListResult {
            return JsonUtils.fromJson(json, HistoryAudioListResult::class.java)
        }
    }
}

/*
 * Wraps a paged audio-list response; from parses a JSON string into it through JsonUtils, and data
 * holds the page and items.
 */
package com.seldatra.ilisten.story.repo.api.result

import app.common.util.JsonUtils

class GetAudioListResult {
    var data: DataBean? = null

    class DataBean {
        var page: String? = null
        var list: List<AudioBean>? = null
    }

    companion object {
        fun from(json: String): GetAudioListResult? {
            return JsonUtils.fromJson(json, GetAudioListResult::class.java)
        }
    }
}

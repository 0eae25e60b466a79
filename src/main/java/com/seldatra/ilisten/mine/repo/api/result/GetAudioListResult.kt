/*
 * Models a page of audio items under data and parses it from a JSON string through JsonUtils.
 */
package com.seldatra.ilisten.mine.repo.api.result

import app.common.util.JsonUtils

class GetAudioListResult {
    var data: DataBean? = null

    class DataBean {
        var page: String? = null
        var list: List<AudioBean>? = null
    }

    companion object {

        /**
         * The result is nullable, so callers must check it before reading data.
         */
        fun from(json: String): GetAudioListResult? {
            return JsonUtils.fromJson(json, GetAudioListResult::class.java)
        }
    }
}

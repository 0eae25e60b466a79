/*
 * Nests a result as data, which holds a list of entries that each wrap an AudioBean, plus a page
 * string; every level may be null.
 */
package com.seldatra.ilisten.story.repo.api.result

class AuthAudioListResult {

    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null
        var page: String? = null

        class ListBean {
            var audio: AudioBean? = null
        }
    }
}

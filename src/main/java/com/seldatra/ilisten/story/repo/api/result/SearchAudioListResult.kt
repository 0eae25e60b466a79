/*
 * Holds one page of search results: a total count, a page value kept as text, and entries that
 * each pair a highlight with an audio.
 */
package com.seldatra.ilisten.story.repo.api.result

class SearchAudioListResult {
    var data: DataBean? = null

    class DataBean {
        var total: Int = 0
        var page: String? = null
        var list: MutableList<ListBean>? = null

        class ListBean {
            var highlight: HighlightBean? = null
            var audio: AudioBean? = null

            class HighlightBean {
                var tag_name: String? = null
            }
        }
    }
}

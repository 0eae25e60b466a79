/*
 * Holds one search result page: a total, a page value kept as a string, and a nullable list of
 * items, each pairing an AudioBean with an optional highlight tag name.
 */
package com.evmeria.android.ilisten.tv.bean

class SearchAudioListBean {
    var data: DataBean? = null

    class DataBean {
        var total: Int = 0
        var page: String? = null
        var list: List<ListBean>? = null

        class ListBean {
            var audio: AudioBean = AudioBean()
            var highlight: HighlightBean? = null

            class HighlightBean {
                var tag_name: String? = null
            }
        }
    }
}

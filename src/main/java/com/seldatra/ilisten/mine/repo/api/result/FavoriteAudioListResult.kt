/*
 * Models a favorites page: a total count, a page marker and entries. Each entry pairs an AudioBean
 * with an optional highlight tag name.
 */
package com.seldatra.ilisten.mine.repo.api.result

/**
 * 收藏列表
 */
class FavoriteAudioListResult {
    var data: DataBean? = null

    class DataBean {
        var total: Int = 0
        /**
         * The page marker is kept as text, not a number.
         */
        var page: String? = null
        var list: List<ListBean>? = null

        class ListBean {
            var audio: AudioBean? = null
            var highlight: HighlightBean? = null

            class HighlightBean {
                var tag_name: String? = null
            }
        }
    }
}

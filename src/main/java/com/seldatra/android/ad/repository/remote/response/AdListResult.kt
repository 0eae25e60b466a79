/*
 * A list of AdItem entries whose fields are all nullable and mutable; the start and end times stay
 * unparsed strings.
 */
package com.seldatra.android.ad.repository.remote.response

/**
 * The ads the server returns for one position.
 */
class AdListResult {
    var data: List<AdItem>? = null

    class AdItem {
        var ad_id: String? = null
        var rule_id: String? = null
        var image: String? = null
        var target_url: String? = null
        var title: String? = null
        var starttime: String? = null
        var endtime: String? = null
    }
}
